/*
 * Builds notifications through NotificationCompatApi20$Builder and answers the action, group,
 * local-only and sort-key queries through NotificationCompatApi20 helpers. Methods not overridden
 * here come from NotificationCompatImplKitKat, which this class extends. The action queries pass
 * both the action factory and the remote-input factory, and cast the helper's result back to
 * NotificationCompat$Action.
 */
package unnamed;

import android.app.Notification;
import android.os.Parcelable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationCompat$Action;
import android.support.v4.app.NotificationCompat$Builder;
import android.support.v4.app.NotificationCompatApi20;
import android.support.v4.app.NotificationCompatApi20$Builder;
import android.support.v4.app.RemoteInput;

import java.util.ArrayList;

public class NotificationCompatImplApi20 extends NotificationCompatImplKitKat {

    @Override
    public Notification buildNotification(NotificationCompat$Builder builder) {

        // Builder fields are passed positionally, in the order this constructor declares. Swapping
        // two arguments of the same type would still compile, but would put values in the wrong
        // slots.
        NotificationCompatApi20$Builder builderCompat = new NotificationCompatApi20$Builder(
            builder.a,
            builder.B,
            builder.b,
            builder.c,
            builder.h,
            builder.f,
            builder.i,
            builder.d,
            builder.e,
            builder.g,
            builder.o,
            builder.p,
            builder.q,
            builder.k,
            builder.l,
            builder.j,
            builder.n,
            builder.v,
            builder.mPeople,
            builder.x,
            builder.r,
            builder.s,
            builder.t
        );
        // These two calls run after construction and before build(), so whatever they set on
        // builderCompat is in place when the notification is created.
        NotificationCompat.a(builderCompat, builder.u);
        NotificationCompat.a(builderCompat, builder.m);
        return builderCompat.build();

    }

    @Override
    public final NotificationCompat$Action getAction(Notification notification, int i) {

        return (NotificationCompat$Action) NotificationCompatApi20.a(
            notification,
            i,
            NotificationCompat$Action.FACTORY,
            RemoteInput.FACTORY
        );

    }

    @Override
    public final NotificationCompat$Action[] getActionsFromParcelables(ArrayList<Parcelable> arrayList) {
        // This is the list counterpart of getAction and uses the same pair of factories, so both
        // paths produce the same action type.
        return (NotificationCompat$Action[]) NotificationCompatApi20.a(
            arrayList,
            NotificationCompat$Action.FACTORY,
            RemoteInput.FACTORY
        );
    }

    @Override
    public final ArrayList<Parcelable> toParcelableActions(NotificationCompat$Action[] actions) {
        return NotificationCompatApi20.a(actions);
    }

    @Override
    public final boolean isGroupSummary(Notification notification) {
        // This accessor and the three below it return the helper's answer unchanged.
        return NotificationCompatApi20.a(notification);
    }

    @Override
    public final String getGroupKey(Notification notification) {
        return NotificationCompatApi20.b(notification);
    }

    @Override
    public final boolean getLocalOnly(Notification notification) {
        return NotificationCompatApi20.c(notification);
    }

    @Override
    public final String getSortKey(Notification notification) {
        return NotificationCompatApi20.d(notification);
    }

}
