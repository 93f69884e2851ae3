/*
 * Holds nine named int values, each a literal the compiler inlines into reading classes. The five
 * TextAppearance_Compat_Notification entries run from 2131820933 to 2131820937, and the two
 * Widget_Compat entries sit at 2131821251 and 2131821252.
 */
package app.resources.ids;

public final class StyleIds {
    public static final int RecyclerFastScrollLetter = 2131820857;
    public static final int TextAppearance_Compat_Notification = 2131820933;
    public static final int TextAppearance_Compat_Notification_Info = 2131820934;
    public static final int TextAppearance_Compat_Notification_Line2 = 2131820935;
    public static final int TextAppearance_Compat_Notification_Time = 2131820936;
    public static final int TextAppearance_Compat_Notification_Title = 2131820937;
    public static final int Widget_Compat_NotificationActionContainer = 2131821251;
    public static final int Widget_Compat_NotificationActionText = 2131821252;
    public static final int Widget_Support_CoordinatorLayout = 2131821648;
}
