/*
 * Binds the views of a VPlayComplete to its fields and click handlers, as the ButterKnife.inject
 * call in VPlayComplete expects. inject looks up each id with findRequiredView, which throws with
 * the given description if the inflated layout lacks that id. It then assigns three fields and
 * wires eight click listeners, pairing each icon with its text label so both call the same method.
 * reset clears only the three field references.
 */
package english.karaoke.ui.playVideo;

import butterknife.ButterKnife;

import com.funny.karaoke.R;

public class VPlayComplete$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, final VPlayComplete target, Object source)
	{
		android.view.View view;
		// tvSingAgain is both a stored field and a click target, so one lookup serves both.
		view = finder.findRequiredView(source, R.id.tvSingAgain, "field 'tvSingAgain' and method 'clickHatLai'");
		target.tvSingAgain = (android.widget.TextView) view;
		view.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(android.view.View v)
			{
				target.clickHatLai();
			}
		});
		// layoutRecord and tvTip are looked up only for their fields and get no listener.
		target.layoutRecord = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.layoutRecord, "field 'layoutRecord'");
		target.tvTip = (android.widget.TextView) finder.findRequiredView(source, R.id.tvTip, "field 'tvTip'");
		// From here on, each icon and its label route to one handler, so tapping either has the
		// same effect.
		view = finder.findRequiredView(source, R.id.imvNgheLai, "method 'clickNgheLai'");
		view.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(android.view.View v)
			{
				target.clickNgheLai();
			}
		});
		view = finder.findRequiredView(source, R.id.tvNgheLai, "method 'clickNgheLai'");
		view.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(android.view.View v)
			{
				target.clickNgheLai();
			}
		});
		view = finder.findRequiredView(source, R.id.imvHatLai, "method 'clickHatLai'");
		view.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(android.view.View v)
			{
				target.clickHatLai();
			}
		});
		view = finder.findRequiredView(source, R.id.imvSave, "method 'clickSave'");
		view.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(android.view.View v)
			{
				target.clickSave();
			}
		});
		view = finder.findRequiredView(source, R.id.tvSave, "method 'clickSave'");
		view.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(android.view.View v)
			{
				target.clickSave();
			}
		});
		view = finder.findRequiredView(source, R.id.imvCancel, "method 'clickCancel'");
		view.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(android.view.View v)
			{
				target.clickCancel();
			}
		});
		view = finder.findRequiredView(source, R.id.tvCancel, "method 'clickCancel'");
		view.setOnClickListener(new android.view.View.OnClickListener()
		{
			@Override
			public void onClick(android.view.View v)
			{
				target.clickCancel();
			}
		});
	}

	/**
	 * Click listeners attached in inject stay on the views; only the field references are dropped.
	 */
	public static void reset(VPlayComplete target)
	{
		target.tvSingAgain = null;
		target.layoutRecord = null;
		target.tvTip = null;
	}
}
