// Stand-in for the support library's ActionBar. The app calls c() and a(), whose names hide
// what they do; they are kept as given and do nothing here.
package android.support.v7.app;

public class ActionBar {
	public void c() {
	}

	public void a() {
	}
}
