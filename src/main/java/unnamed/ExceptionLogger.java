package unnamed;

class ExceptionLogger implements Thread.UncaughtExceptionHandler {
   final Owner2 owner;
   final Group group;

   ExceptionLogger(Group group, Owner2 owner) {
      this.group = group;
      this.owner = owner;
   }

   /**
    * Logs only to standard error; the group and owner are held but not consulted here.
    */
   public void uncaughtException(Thread t, Throwable e) {
      System.err.print("Uncaught exception in thread \"" + t.getName() + "\":");
      e.printStackTrace(System.err);
   }
}
