/*
 * A thread that downloads a JSON array of objects mapping service names to status names. It
 * updates every server entry whose name matches a key, ignoring case. When a player exists it also
 * posts a notification, but only for a move to UP or DOWN from a different state other than
 * UNKNOWN or BUSY.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;

public class ServerStatusFetcher extends Thread {
  @Override
  public void run() {
    try {
      // The status page's URL is the "addon.status.url" setting (GameClient.launch polls it); any
      // failure is caught and only printed.
      URLConnection connection = new URL(System.getProperty("addon.status.url")).openConnection();
      BufferedReader r = new BufferedReader(new InputStreamReader(connection.getInputStream()));
      JsonElement element = new JsonParser().parse(r);
      JsonArray els = element.getAsJsonArray();
      for(int i = 0; i < els.size(); i++) {
        JsonObject e = els.get(i).getAsJsonObject();
        for(Map.Entry<String, JsonElement> element1 : e.entrySet()) {
          for(ServiceEntry server : GameClient.getMinecraft().servers) {
            if(server.getName().equalsIgnoreCase(element1.getKey())) {
              // When getByName yields null, the entry is left as it is.
              ServiceStatus status = ServiceStatus.getByName(element1.getValue().getAsString());
              if(status != null) {
                // For example, UP to DOWN notifies "offline" in red, while UNKNOWN to UP or DOWN
                // to BUSY updates silently.
                if(!(status == server.getStatus()) && !(server.getStatus() == ServiceStatus.UNKNOWN) && !(server.getStatus() == ServiceStatus.BUSY) && (status == ServiceStatus.DOWN || status == ServiceStatus.UP)) {
                  UuidHelper color = (status == ServiceStatus.UP ? UuidHelper.GREEN : UuidHelper.RED);
                  String statusName = (status == ServiceStatus.UP ? "online" : "offline");
                  if(GameContext.getInstance().player != null) {
                    // The message shows the server's version in lower case and aqua, followed by
                    // the new state in green or red.
                    GameClient.getInstance().getNotificationRenderer().add("info", "Minecraft " + UuidHelper.AQUA + server.getVersion().toLowerCase() + UuidHelper.RESET + (" server is now ") + color + statusName + UuidHelper.RESET + (".") , 7500L);
                  }
                }
                // The new status is stored whether or not a notification was shown.
                server.setStatus(status);
              }
            }
          }
        }
      }
      r.close();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }
}
