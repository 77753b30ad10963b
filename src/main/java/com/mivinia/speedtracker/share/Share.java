/*
 * Runs a share as soon as it is constructed. The constructor stores the activity and the route,
 * creates a Sharing helper and then dispatches on the target. Each share method builds its text
 * with MessageBuilder.Generate, passes it to Sharing, and the constructor then logs an analytics
 * event. The fields must be assigned before the switch because the share methods read them.
 */
package com.mivinia.speedtracker.share;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.mivinia.libs.analytics.Analytics;
import com.mivinia.sharing.Sharing;
import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.dialog.ShareDialog;
import com.mivinia.speedtracker.tracking.RouteData;

public class Share
{
	private Activity activity = null;
	private RouteData route;
	
	
	
	private Sharing sharing;
	
	//---------------------------------------------------------------------------------
	
	public Share(FragmentActivity activity, ShareDialog.ShareTo shareTo,RouteData route)
	{
		this.activity = activity;
		this.route=route;		
		sharing=new Sharing(activity);
		switch (shareTo)
		{
		case GMAIL:
			ShareToGmail();
			Analytics.event("RouteDetailesViewController", "Share Mail");
			break;
		case FACEBOOK:	
			ShareToFacebook();
			Analytics.event("RouteDetailesViewController", "Share Facebook");
			break;
		case TWITTER:

			ShareToTwitter();
			Analytics.event("RouteDetailesViewController", "Share Twitter");
			break;
		// Any other target shares nothing and logs no event.
		default:
			break;
		}
	}
	
	//---------------------------------------------------------------------------------
	public void ShareToGmail()
	{						
		sharing.shareMail(activity.getResources().getString(R.string.share_title_mail),MessageBuilder.Generate(activity, route, MessageBuilder.Types.SHARE_EMAIL));
	}
	
	public void ShareToFacebook()
	{							
		// Facebook gets a fixed extra message, the generated text without a link, and the
		// application link as a separate argument.
		sharing.shareFacebook(activity,activity.getResources().getString(R.string.share_message_facebookmore),MessageBuilder.Generate(activity, route, MessageBuilder.Types.SHARE_FACEBOOK),BaseData.GetApplicationLink(activity));
	}
	
	public void ShareToTwitter()
	{		
		sharing.shareTwitter(MessageBuilder.Generate(activity, route, MessageBuilder.Types.SHARE_TWITTER));
	}
}
