/*
 * Callback that receives a finished upload's name, data and error.
 */
package unnamed;

public interface FileUploadListener {
   void fileUploadFinished(String fileName, byte[] data, Throwable error);
}
