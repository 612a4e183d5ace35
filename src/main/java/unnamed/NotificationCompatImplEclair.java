/*
 * Builds notifications like NotificationCompatImplBase, but passes the result through
 * NotificationCompatGingerbread.add with builder.e and returns what that call gives back. All
 * other methods are inherited.
 */
package unnamed;

import android.app.Notification;
import android.support.v4.app.NotificationCompat$Builder;

public final class NotificationCompatImplEclair extends NotificationCompatImplBase {

    @Override
    public Notification buildNotification(NotificationCompat$Builder builder) {

        Notification notification = builder.B;
        notification.setLatestEventInfo(builder.a, builder.b, builder.c, builder.d);
        Notification notificationCompat = NotificationCompatGingerbread.add(notification, builder.a, builder.b, builder.c, builder.d,  builder.e);
        // The 0x80 bit is set on the notification that add returned, not on builder.B directly.
        if ( builder.j > 0 ) {
            notificationCompat.flags |= 0x80;
        }
        return notificationCompat;

    }

}
