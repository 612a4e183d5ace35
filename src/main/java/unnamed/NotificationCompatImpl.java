/*
 * Contract for building notifications and reading their fields. NotificationCompatImplBase returns
 * empty defaults, and NotificationCompatImplEclair changes only how a notification is built.
 * NotificationCompatImplApi20 also reads actions, the group key and summary, local-only and
 * sort-key data.
 */
package unnamed;

import android.app.Notification;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat$Action;
import android.support.v4.app.NotificationCompat$Builder;

import java.util.ArrayList;

public interface NotificationCompatImpl {

    Notification buildNotification(NotificationCompat$Builder builder);

    int getPriority(Notification notification);

    String getCategory(Notification notification);

    Bundle getExtras(Notification notification);

    NotificationCompat$Action getAction(Notification notification, int index);

    ArrayList<Parcelable> toParcelableActions(NotificationCompat$Action[] actions);

    NotificationCompat$Action[] getActionsFromParcelables(ArrayList<Parcelable> parcelables);

    boolean isGroupSummary(Notification notification);

    String getGroupKey(Notification notification);

    boolean getLocalOnly(Notification notification);

    String getSortKey(Notification notification);

}
