/*
 * Netty future listener that turns on encryption with the stored secret key through the owner's
 * keyHolder. It does not inspect the future, so it runs on any completion.
 */
package unnamed;

import io.netty.util.concurrent.Future;
import io.netty.util.concurrent.GenericFutureListener;

import javax.crypto.SecretKey;

class SecretKeyListener implements GenericFutureListener {
    final SecretKey secretKey;
    final KeyOwner owner;

    SecretKeyListener(KeyOwner owner, SecretKey secretKey) {
        this.owner = owner;
        this.secretKey = secretKey;
    }

    @Override
    public void operationComplete(Future future) {
        this.owner.keyHolder.enableEncryption(this.secretKey);
    }
}
