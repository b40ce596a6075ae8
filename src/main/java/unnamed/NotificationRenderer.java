/*
 * Keeps a list of timed on-screen text notifications and draws them each frame. add appends
 * entries, update drops those whose start time plus timeout has passed, and render draws the rest
 * with GL blending, scaled about the screen centre and faded by hold and expiry state. The three
 * methods share one list, which getNotifications returns directly.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.awt.Color;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class NotificationRenderer {

    private final GameContext renderContext = GameContext.getInstance();
    private final GameClient scaledResolution = GameClient.getInstance();
    private final List<Notification> notifications = Lists.newArrayList();

    public void render(StateHolder2 event) {
        GL11.glEnable(GL11.GL_BLEND);
        for (Notification notification : notifications) {
            final boolean isTitle = notification.type == NotificationType.TITLE;
            // Titles draw at scale 4 and 30 units above centre, other kinds at 1.5 and 10 below,
            // both multiplied by the notification's size.
            float scale = isTitle ? 4 : 1.875F * 0.8F;
            float offsetY = isTitle ? -30 : 10;
            scale *= notification.size;
            GL11.glScalef(scale, scale, scale);

            // Starting at 255 means a notification that is neither holding nor expired ends fully
            // opaque once clamped to 1.
            float fade = 255;

            if (notification.isHolding()) {
                fade = 1 - (float) (notification.fadeTime - (System.currentTimeMillis() - notification.startTime)) / notification.fadeTime;
            } else if (notification.isExpired()) {
                float duration = notification.timeout - (System.currentTimeMillis() - notification.startTime);
                if (duration <= 0) {
                    fade = 0;
                } else {
                    // Remaining time over fade time: with 250 ms left and a 500 ms fade, alpha is
                    // 0.5.
                    fade = duration / notification.fadeTime;
                }
            }
            fade = Math.min(1.0F, Math.max(0.0F, fade));
            // keep a minimum alpha so the text never disappears completely
            if (fade <= 0.8611111044883728 * 0.17419354972680576) {
                fade = 1.6F * 0.09375F;
            }
            // Coordinates are divided by the scale because glScalef already multiplied the
            // coordinate space; the inverse scale afterwards restores it for the next entry.
            renderContext.fontRenderer.drawString(notification.name,
                    (int) (event.getState().getScaledWidth() / 2 / scale),
                    (int) ((event.getState().getScaledHeight() / 2 - renderContext.fontRenderer.fontHeight / 2 + offsetY) / scale), new Color(1.0f, 1.0f, 1.0f, fade).getRGB());
            GL11.glScalef(1 / scale, 1 / scale, 1 / scale);
        }
        GL11.glDisable(GL11.GL_BLEND);
    }

    public void update(DefaultHandler config) {
        if (!notifications.isEmpty()) notifications.removeIf(notification -> notification.startTime + notification.timeout < System.currentTimeMillis());
    }

    /**
     * Shows a text for timeout milliseconds; the kind "title" shows it large in the middle, any
     * other kind (e.g. "info") as a line of text.
     */
    public void add(String kind, String text, long timeout) {
        NotificationType type = "title".equalsIgnoreCase(kind) ? NotificationType.TITLE : NotificationType.TEXT;
        notifications.add(new Notification(text, type, 1.0F, timeout, 500L, 500L));
    }

    public List getNotifications() {
        return notifications;
    }

}
