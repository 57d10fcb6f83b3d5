// Stand-in for a support-library class that the app names a_2: its permission check, handed on
// to the framework.
package android.support.v4.content;

import android.content.Context;

public class a_2 {
	public static int checkSelfPermission(Context context, String permission) {
		return context.checkSelfPermission(permission);
	}
}
