/*
 * Default NotificationCompatImpl. buildNotification fills the builder's Notification with
 * setLatestEventInfo. Every other method returns a neutral value: null, 0 or false. Callers
 * therefore get nothing for extras, actions, category, group or sort data unless a subclass
 * overrides that method.
 */
package unnamed;

import android.app.Notification;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat$Action;
import android.support.v4.app.NotificationCompat$Builder;

import java.util.ArrayList;

public class NotificationCompatImplBase implements NotificationCompatImpl {

    @Override
    public Notification buildNotification(NotificationCompat$Builder builder) {

        // The builder's own Notification object is changed in place and returned; no copy is made.
        Notification notification = builder.B;
        notification.setLatestEventInfo(builder.a, builder.b, builder.c,builder.d);
        // When builder.j is above zero, bit 0x80 is ORed into the flags, and the other flag bits
        // are kept.
        if ( builder.j > 0 ) {
            notification.flags |= 0x80;
        }
        return notification;

    }

    @Override
    public Bundle getExtras(Notification notification) {
        // Callers must cope with a null Bundle, because this default never supplies one.
        return null;
    }

    @Override
    public int getPriority(Notification notification) {
        return 0;
    }

    @Override
    public NotificationCompat$Action getAction(Notification notification, int i) {
        return null;
    }

    @Override
    public ArrayList<Parcelable> toParcelableActions(NotificationCompat$Action[] actions) {
        return null;
    }

    @Override
    public NotificationCompat$Action[] getActionsFromParcelables(ArrayList<Parcelable> arrayList) {
        return null;
    }

    @Override
    public String getCategory(Notification notification) {
        return null;
    }

    @Override
    public boolean isGroupSummary(Notification notification) {
        return false;
    }

    @Override
    public String getGroupKey(Notification notification) {
        return null;
    }

    @Override
    public boolean getLocalOnly(Notification notification) {
        return false;
    }

    @Override
    public String getSortKey(Notification notification) {
        return null;
    }
}
