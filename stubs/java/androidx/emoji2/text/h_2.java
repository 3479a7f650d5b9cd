package androidx.emoji2.text;

import android.view.View;

import com.skydoves.balloon.Balloon;

import ui.balloon.BalloonPlacement;

// Stand-in for an R8-merged Runnable class (minified androidx.emoji2.text.h_2). The only case
// the code builds, 3, is Balloon's show step that UiUtils.showTooltip posts on the anchor.
public final class h_2 implements Runnable {
	public final Object a;
	public final Object b;
	public final Object c;
	public final int d;

	public h_2(Object a, Object b, Object c, int d) {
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
