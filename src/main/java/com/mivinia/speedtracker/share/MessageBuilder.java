/*
 * Builds the text of a route summary for sharing or export. It picks a string resource template by
 * message type, then fills it in a fixed order: start date, distance, elapsed time, average speed
 * and max speed, with distance and speeds shown in the user's chosen speed unit, and finally a
 * link. Email templates get the application link and are run through Html.fromHtml, so their
 * markup is reduced to plain text. Twitter and Facebook templates get an empty string in the link
 * slot.
 */
package com.mivinia.speedtracker.share;

import android.content.Context;
import android.text.Html;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.entity.Settings;
import com.mivinia.speedtracker.entity.SpeedUnit;
import com.mivinia.speedtracker.tracking.RouteData;
import com.mivinia.speedtracker.util.DateTimeConverter;
import com.mivinia.speedtracker.util.DistanceConverter;
import com.mivinia.speedtracker.util.SpeedConverter;
import com.mivinia.speedtracker.util.TimeConverter;

public final class MessageBuilder 
{
	public enum Types
	{
		EXPORT_EMAIL,
		SHARE_EMAIL,	
		SHARE_TWITTER,
		SHARE_FACEBOOK
	}

	//------------------------------------------------------------------------
	
	public static final String Generate( Context context, RouteData routeData, Types type )
	{
		SpeedUnit speedUnit = Settings.GetInstance(context).getSpeedUnit();
		DistanceConverter distanceConverter = new DistanceConverter(context, speedUnit);
		SpeedConverter speedConverter = new SpeedConverter(context, speedUnit);
		
		// Facebook is the default template, and SHARE_FACEBOOK has no case of its own, so it keeps
		// this value.
		int messageTemplateId = R.string.share_message_facebook;
		switch( type )
		{
		case EXPORT_EMAIL:messageTemplateId = R.string.export_email_message; break;
		case SHARE_EMAIL: messageTemplateId = R.string.share_message_email; break;			
		case SHARE_TWITTER:	messageTemplateId = R.string.share_message_twitter; break;		
		}
		
		String message = context.getString(messageTemplateId);		
		// Email templates are parsed as HTML and returned via toString, so tags are dropped and
		// entities are decoded in the final plain text.
		if( type == Types.EXPORT_EMAIL || type == Types.SHARE_EMAIL ) {
			return Html.fromHtml(String.format(message, 
					new DateTimeConverter(context, true).FormatDate(routeData.GetTimeStart()),
					distanceConverter.Convert(routeData.GetDistance()),
					TimeConverter.ConvertTime(routeData.GetTimeElapsed()),
					speedConverter.Convert(routeData.GetSpeedAvg()), 
					speedConverter.Convert(routeData.GetSpeedMax()), 
					BaseData.GetApplicationLink(context))).toString();
		} else {
			// The six arguments are the same as in the email branch except the last, which is
			// empty. The Facebook link is passed to Sharing separately by Share.
			return String.format(message, 
					new DateTimeConverter(context, true).FormatDate(routeData.GetTimeStart()),
					distanceConverter.Convert(routeData.GetDistance()),
					TimeConverter.ConvertTime(routeData.GetTimeElapsed()),
					speedConverter.Convert(routeData.GetSpeedAvg()), 
					speedConverter.Convert(routeData.GetSpeedMax()), 
					"");
		}		
	}
}
