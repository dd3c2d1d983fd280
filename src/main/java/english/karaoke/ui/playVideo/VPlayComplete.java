/*
 * A panel shown over the player when a song or a take ends. Its listen-again, sing-again, save and
 * cancel actions are forwarded to a PlayCompleteListener. Layout inflation and view injection
 * happen in initView before any field is used. setRecordMode then switches the panel between the
 * post-song prompt and the post-recording choices.
 */
package english.karaoke.ui.playVideo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.funny.karaoke.R;

public class VPlayComplete extends RelativeLayout
{
	public VPlayComplete(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	/**
	 * Only this constructor sets listener; the XML constructor leaves it unset.
	 */
	public VPlayComplete(Context context, PlayCompleteListener listener)
	{
		super(context);
		initView(context);
		this.listener = listener;
	}

	private void initView(Context context)
	{
		// In the layout editor preview nothing is inflated, so the injected fields stay null
		// there.
		if (!isInEditMode())
		{
			LayoutInflater.from(context).inflate(R.layout.v_play_complete, this);
			ButterKnife.inject(this);
		}
	}

	private PlayCompleteListener listener;
	@InjectView(R.id.layoutRecord)
	LinearLayout		layoutRecord;
	@InjectView(R.id.tvSingAgain)
	TextView			tvSingAgain;
	@InjectView(R.id.tvTip)
	TextView			tvTip;

	public void setRecordMode(boolean isRecord)
	{
		// With true, the tip shows, layoutRecord hides and the sing button reads the record
		// string. With false, the reverse applies and the button reads hat_lai.
		if (isRecord)
		{
			tvTip.setVisibility(View.VISIBLE);
			layoutRecord.setVisibility(View.GONE);
			tvSingAgain.setText(R.string.record);
		} else
		{
			tvTip.setVisibility(View.GONE);
			layoutRecord.setVisibility(View.VISIBLE);
			tvSingAgain.setText(R.string.hat_lai);
		}
	}

	@OnClick({ R.id.imvNgheLai, R.id.tvNgheLai })
	protected void clickNgheLai()
	{
		listener.onListenAgain();
	}

	@OnClick({ R.id.imvHatLai, R.id.tvSingAgain })
	protected void clickHatLai()
	{
		listener.onSingAgain();
	}

	@OnClick({ R.id.imvSave, R.id.tvSave })
	protected void clickSave()
	{
		listener.onSave();
	}

	@OnClick({ R.id.imvCancel, R.id.tvCancel })
	protected void clickCancel()
	{
		listener.onCancel();
	}

	public interface PlayCompleteListener
	{
		void onListenAgain();

		void onSingAgain();

		void onSave();

		void onCancel();
	}
}
