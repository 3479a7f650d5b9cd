package androidx.emoji2.text;

import android.view.View;

import com.skydoves.balloon.Balloon;

import ui.balloon.BalloonPlacement;

// Stand-in for a Runnable that holds several posted actions by kind. The only case
// the code builds, 3, is Balloon's show step that UiUtils.showTooltip posts on the anchor.
public final class BalloonShowAction implements Runnable {
	public final Object a;
	public final Object b;
	public final Object c;
	public final int d;

	public BalloonShowAction(Object a, Object b, Object c, int d) {
		this.a = a;
		this.b = b;
		this.c = c;
		this.d = d;
	}

	@Override
	public void run() {
		switch (d) {
			case 3: { // Balloon (a) shows on anchor (b) at placement (c)
				((Balloon) a).show((BalloonPlacement) c);
				return;
			}
		}
	}
}
