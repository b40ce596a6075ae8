/*
 * Runs one upload on its own thread and reports the outcome to a listener: run passes the file
 * name, headers and content to FileUploader.upload, then calls fileUploadFinished with a null
 * exception on success or the caught exception on failure.
 */
package unnamed;

import java.util.Map;

public class UploadThread
  extends Thread {
  private String fileName;
  private Map  headers;
  private byte[] content;
  private FileUploadListener callback;
  
  public UploadThread(String fileName, Map headers, byte[] content, FileUploadListener callback){
    this.fileName=fileName;
    this.headers=headers;
    this.content=content;
    this.callback=callback;
  }
  
  @Override
  public void run(){
    try{
      FileUploader.upload(fileName, headers, content);
      callback.fileUploadFinished(fileName,content,null);
    }catch(Exception ex){
      ex.printStackTrace();
      callback.fileUploadFinished(fileName,content,ex);
    }
  }

  public String getFileName() {
    return fileName;
  }

  public byte[] getContent() {
    return content;
  }

  public FileUploadListener getCallback() {
    return callback;
  }
  
}
