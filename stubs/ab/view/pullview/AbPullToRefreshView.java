// Stand-in for andbase's AbPullToRefreshView: only declared as a field type, so a plain LinearLayout.
package ab.view.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AbPullToRefreshView extends LinearLayout {
	public AbPullToRefreshView(Context context) {
		super(context);
	}

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
