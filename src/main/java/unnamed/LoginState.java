package unnamed;

/** Where a login stands: hello awaited, key awaited, being verified, ready to accept, accepted. */
public enum LoginState {
    /**
     * Listed in the order a login passes through them.
     */
    HELLO,
    KEY,
    AUTHENTICATING,
    READY_TO_ACCEPT,
    ACCEPTED
}
