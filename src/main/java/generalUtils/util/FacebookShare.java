/*
 * Wraps the Facebook SDK for one activity: login, link and video sharing, reading the access
 * token, and listing the user's uploaded videos. Each request stores its arguments in fields and
 * records a PendingAction; if the token or permission is missing it starts a login, and the login
 * success callback or a profile change later calls performPendingAction, which replays the
 * recorded action from those fields. init must run first because it sets the activity, callback
 * manager, share dialog and profile tracker, and the host activity must forward onActivityResult
 * so login and share results reach the registered callbacks. init also restores the pending action
 * by name from the saved-state bundle.
 */
package generalUtils.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.funny.karaoke.R;

import java.io.File;
import java.util.Arrays;

public class FacebookShare
{
	/**
	 * Notified by every share outcome and by login cancel or error; each of these calls
	 * onSuccess(null), so it signals that a flow ended, not that it worked.
	 */
	public ResultCallback listener;
	public Handler handler;
	/**
	 * Copied from publishStatus so a replayed status update keeps the same choice between the
	 * share dialog and the API.
	 */
	boolean includeFriends;
	
	private enum PendingAction
	{
		NONE, POST_PHOTO, POST_STATUS_UPDATE, 
		GET_COMMENT_ID, GET_LIST_COMMENT, 
		GET_FRIENDS, GET_ALL_VIDEO, GET_MY_INFO,
		POST_VIDEO_UPDATE
	}

	private Activity mContext;
	
	private ProfileTracker profileTracker;
	private CallbackManager callbackManager;
	/**
	 * Bundle key under which init reads the pending action's enum name.
	 */
	private final String pendingActionKey = "com.facebook.samples.hellofacebook:PendingAction";
	private PendingAction pendingAction = PendingAction.NONE;
	private ShareDialog shareDialog;
	private boolean canShowLink;
	private boolean canShowPhoto;
	
	private String statusTitle, statusDescription, statusLink, statusPicture;
	private String videoPath;
	private ResultCallback<AccessToken> myInfoCallback;
	private ResultCallback<String> videosCallback;

	/**
	 * Registered with the share dialog in init and also passed to ShareApi.share, so both sharing
	 * routes report here.
	 */
	private FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>()
	{
		@Override
		public void onCancel() {
			if (listener != null)
				listener.onSuccess(null);
			Log.d("FacebookCallback", "Canceled");
		}

		@Override
		public void onError(FacebookException error) {
			if (listener != null)
				listener.onSuccess(null);
			error.printStackTrace();
			Log.d("FacebookCallback", String.format("Error: %s", error.toString()));
			String title = mContext.getString(R.string.Error);
			String alertMessage = error.getMessage();
			showAlert(title, alertMessage);
		}

		@Override
		public void onSuccess(Sharer.Result result) {
			handleShareSuccess(result);
		}
		
		public void handleShareSuccess(Sharer.Result result)
		{
			if (listener != null)
				listener.onSuccess(null);
			Log.d("FacebookCallback", "Posted Success!");
		};
	};

	private void showAlert(String title, String message)
	{
		new AlertDialog.Builder(mContext)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(R.string.OK, null)
				.show();
	}

	public void init(final Activity activity, Bundle savedInstanceState) {
		mContext = activity;
		handler = new Handler();
		if (savedInstanceState != null)
		{
			try
			{
				// The stored name is parsed with valueOf; an unknown name throws and is caught,
				// falling back to NONE.
				String name = savedInstanceState.getString(pendingActionKey);
				if (name == null)
				{
					pendingAction = PendingAction.NONE;
				}
				else
				{
					pendingAction = PendingAction.valueOf(name);
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				pendingAction = PendingAction.NONE;
			}
		}
		
		FacebookSdk.sdkInitialize(activity.getApplicationContext());

		callbackManager = CallbackManager.Factory.create();

		// The login result reaches this callback only through callbackManager, which
		// onActivityResult feeds.
		LoginManager.getInstance().registerCallback(callbackManager,
				new FacebookCallback<LoginResult>() {
					@Override
					public void onSuccess(LoginResult loginResult) {
						handleLoginSuccess(loginResult);
					}

					@Override
					public void onCancel() {
						if (listener != null)
							listener.onSuccess(null);
						if (pendingAction != PendingAction.NONE) {
							showPermissionDeniedAlert();
							pendingAction = PendingAction.NONE;
						}
					}

					@Override
					public void onError(FacebookException exception) {
						if (listener != null)
							listener.onSuccess(null);
						if (exception != null)
							exception.printStackTrace();
						// Only authorization failures with an action waiting show the denied alert
						// and drop the action; other errors leave it pending for a later login or
						// profile change.
						if (pendingAction != PendingAction.NONE
								&& exception instanceof FacebookAuthorizationException) {
							showPermissionDeniedAlert();
							pendingAction = PendingAction.NONE;
						}
					}
					
					public void handleLoginSuccess(LoginResult loginResult) {
						Logger.log("LoginManager login success");
						performPendingAction();
					}

					private void showPermissionDeniedAlert() {
						new AlertDialog.Builder(activity).setTitle(R.string.Cancelled)
								.setMessage(R.string.permission_not_granted)
								.setPositiveButton(R.string.OK, null)
								.show();
					}
				});

		shareDialog = new ShareDialog(activity);
		shareDialog.registerCallback(callbackManager, shareCallback);
		
		if (savedInstanceState != null) {
			String name = savedInstanceState.getString(pendingActionKey);
			if (name != null) {
				pendingAction = PendingAction.valueOf(name);
			} else {
				pendingAction = PendingAction.NONE;
			}
		}
		
		// Any profile change, including the one that follows a login, replays the pending action;
		// performPendingAction clears the field first, so a second trigger finds NONE.
		profileTracker = new ProfileTracker() {
			@Override
			protected void onCurrentProfileChanged(Profile currentProfile,
					Profile newProfile) {
                performPendingAction();
			}
		};
		
		{
			// Computed once at init; publishStatus and publishVideo read these to decide whether
			// to skip the permission check.
			canShowLink = ShareDialog.canShow(ShareLinkContent.class);
			canShowPhoto = ShareDialog.canShow(SharePhotoContent.class);
		}
	}

	public void onResume() {
		AppEventsLogger.activateApp(mContext);
	}

	public void onPause() {
		AppEventsLogger.deactivateApp(mContext);
	}

	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Must be called from the host activity's onActivityResult, or login and share dialog
		// results never reach their callbacks.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}

	public void stopTracking()
	{
		profileTracker.stopTracking();
	}
	
	/**
	 * Runs the pending action, e.g. once login has completed.
	 */
	private void performPendingAction() {
		// The action is copied to a local before the field is cleared; POST_PHOTO, GET_COMMENT_ID,
		// GET_LIST_COMMENT and GET_FRIENDS match no case, so they are simply cleared.
		PendingAction previouslyPendingAction = pendingAction;
		// These actions may re-set pendingAction if they're still pending.
		pendingAction = PendingAction.NONE;

		switch (previouslyPendingAction) {
		case NONE:
			break;
		case POST_STATUS_UPDATE:
			shareLink(statusTitle, statusDescription, statusLink, statusPicture, includeFriends);
			break;
		case POST_VIDEO_UPDATE:
			shareVideo(videoPath);
			break;
		case GET_MY_INFO:
			getMyInfo(myInfoCallback);
			break;
		case GET_ALL_VIDEO:
			getAllVideos(videosCallback);
			break;
		}
	}

	private boolean hasPublishPermission() {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		return accessToken != null
				&& accessToken.getPermissions().contains("publish_actions");
	}

	/**
	 * With force the action runs at once without checking the token; otherwise a token holding
	 * publish_actions runs it at once, and a missing token or permission starts a publish login
	 * whose success replays it. For example, publishStatus with includeFriends true and the link
	 * dialog available forces it straight to the share dialog.
	 */
	private void requestPendingAction(PendingAction action, boolean force) {
		pendingAction = action;
		if (force)
		{
			performPendingAction();
		}
		else
		{
			AccessToken accessToken = AccessToken.getCurrentAccessToken();
			if (accessToken != null) {
				if (hasPublishPermission()) {
					// We can do the action right away.
					performPendingAction();
				} else {
					// We need to get new permissions, then complete the action when we get called back.
					LoginManager.getInstance().logInWithPublishPermissions(mContext,
							Arrays.asList("publish_actions"));
				}
				return;
			}
	
			if (accessToken == null) {
				LoginManager.getInstance().logInWithPublishPermissions(mContext, Arrays.asList("publish_actions"));
			}
		}
	}

	/**
	 * Shares a link on the timeline.
	 */
	private void shareLink(String title, String description, String link,
			String picture, boolean withFriends) {
		Profile profile = Profile.getCurrentProfile();
		ShareLinkContent content = new ShareLinkContent.Builder()
				.setContentTitle(title)
				.setContentDescription(description)
				.setContentUrl((link != null) ? Uri.parse(link) : null)
				.setImageUrl((picture != null) ? Uri.parse(picture) : null)
				.build();
		// The dialog is used only when friends are included and it can show links; otherwise the
		// API route needs a current profile and publish_actions, and if neither route applies the
		// action is recorded again to retry after the next login or profile change.
		if (canShowLink && withFriends) {
			shareDialog.show(content);
		} else if (profile != null && hasPublishPermission()) {
			ShareApi.share(content, shareCallback);
		} else {
			pendingAction = PendingAction.POST_STATUS_UPDATE;
		}
	}

	/**
	 * Shares a link on the timeline, logging in first if needed.
	 */
	public void publishStatus(String title, String description, String link,
			String picture, boolean includeFriends) {
		this.statusTitle = title;
		this.statusDescription = description;
		this.statusLink = link;
		this.statusPicture = picture;
		this.includeFriends = includeFriends;
		Logger.log("publishStatus: " + title + ", " + description + ", link: " + link
				+ ", picture: " + picture);
		requestPendingAction(PendingAction.POST_STATUS_UPDATE, includeFriends && canShowLink);
	}

	private void shareVideo(String path) {
		Uri videoFileUri = Uri.fromFile(new File(path));
		ShareVideo shareVideo = new ShareVideo.Builder()
			.setLocalUrl(videoFileUri)
			.build();
		
		ShareVideoContent content = new ShareVideoContent.Builder()
			.setVideo(shareVideo)
			.build();
		Profile profile = Profile.getCurrentProfile();
		// The dialog route depends on canShowLink alone, the same flag publishVideo passes as
		// force; otherwise the API route or re-recording applies as in shareLink.
		if (canShowLink) {
			shareDialog.show(content);
		} else if (profile != null && hasPublishPermission()) {
			ShareApi.share(content, shareCallback);
		} else {
			pendingAction = PendingAction.POST_VIDEO_UPDATE;
		}
	}

	/**
	 * Shares a local video file on the timeline, logging in first if needed.
	 */
	public void publishVideo(String path) {
		this.videoPath = path;
		requestPendingAction(PendingAction.POST_VIDEO_UPDATE, canShowLink);
	}
	
	public void getMyInfo(ResultCallback<AccessToken> callback)
	{
		// A null callback does nothing. Without a token the callback is stored and a
		// read-permission login starts; its success replays this method, which then finds the
		// token and answers.
		if (callback != null)
		{
			AccessToken accessToken = AccessToken.getCurrentAccessToken();
			if (accessToken != null)// Has logged in
			{
				callback.onSuccess(accessToken);
				myInfoCallback = null;
			}
			else// Not logged in
			{
				myInfoCallback = callback;
				pendingAction = PendingAction.GET_MY_INFO;
				LoginManager.getInstance().logInWithReadPermissions(mContext,
						Arrays.asList("public_profile", "email"));
			}
		}
	}
	
	private boolean hasVideoPermission() {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		return accessToken != null
				&& accessToken.getPermissions().contains("user_videos");
	}
	
	public void getAllVideos(final ResultCallback<String> callback)
	{
		// Set before the check so a login started below replays this call; the completion handler
		// clears it only if no other action has replaced it meanwhile.
		pendingAction = PendingAction.GET_ALL_VIDEO;
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		if (accessToken != null && hasVideoPermission())
		{
			GraphRequest.Callback graphCallback = new GraphRequest.Callback() {
				@Override
				public void onCompleted(GraphResponse response) {
					if (pendingAction == PendingAction.GET_ALL_VIDEO)
					{
						pendingAction = PendingAction.NONE;
					}
					videosCallback = null;
					if (response == null)
					{
						AppUtils.showToast("Has error");
						callback.onFailure(null);
					}
					else if (response.getError() != null)
					{
						AppUtils.showToast("Has error");
						callback.onFailure(null);
					}
					else
					{
						// On success the callback gets the raw response body text; a null response
						// or a Graph error both show a toast and call onFailure(null).
						callback.onSuccess(response.getRawResponse());
					}
				}};
			GraphRequest request = new GraphRequest(
					accessToken,
					"me/videos/uploaded",
					null,
					HttpMethod.GET,
					graphCallback);
			request.executeAsync();
		}
		else
		{
			// Reached when there is no token or it lacks user_videos; the stored callback is what
			// the replay passes back in.
			videosCallback = callback;
			LoginManager.getInstance().logInWithReadPermissions(mContext,
					Arrays.asList("user_videos"));
		}
	}
}
