/*
 * Uncaught-exception handler that prints the failing thread's name and the exception's stack trace
 * to standard error.
 */
package unnamed;

class ExceptionLogger implements Thread.UncaughtExceptionHandler {
   final Object owner;
   final ThreadGroup group;

   ExceptionLogger(ThreadGroup group, Object owner) {
      this.group = group;
      this.owner = owner;
   }

   public void uncaughtException(Thread t, Throwable e) {
      // Uses print, not println, so the first line of the stack trace follows the colon on the
      // same line.
      System.err.print("Uncaught exception in thread \"" + t.getName() + "\":");
      e.printStackTrace(System.err);
   }
}
