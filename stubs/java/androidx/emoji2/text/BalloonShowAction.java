package androidx.emoji2.text;

import android.view.View;

import com.skydoves.balloon.Balloon;

import ui.balloon.BalloonPlacement;

// Stand-in for a Runnable that holds several posted actions by kind. The only case
// the code builds, 3, is Balloon's show step that UiUtils.showTooltip posts on the anchor.
public final class BalloonShowAction implements Runnable {
	public final Object balloon;
	public final Object anchor;
	public final Object placement;
	public final int kind;

	public BalloonShowAction(Object balloon, Object anchor, Object placement, int kind) {
		this.balloon = balloon;
		this.anchor = anchor;
		this.placement = placement;
		this.kind = kind;
	}

	@Override
	public void run() {
		switch (kind) {
			case 3: { // The balloon shows on the anchor at the placement
				((Balloon) balloon).show((BalloonPlacement) placement);
				return;
			}
		}
	}
}
