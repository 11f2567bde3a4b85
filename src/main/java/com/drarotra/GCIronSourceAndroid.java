package com.drarotra;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.ironsource.adapters.supersonicads.SupersonicConfig;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.LogListener;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.HashMap;
import java.util.Map;

// The primary class to interface with the ironSource SDK
public class GCIronSourceAndroid implements
	OfferwallListener,
	RewardedVideoListener,
	InterstitialListener,
	BannerListener
{
	/**
	 * This is sent as GC_PROVIDER_NAME in every payload built by this class.
	 */
	public static final String PROVIDER_NAME_IRONSOURCE = "IronSource";

	//Callback for GCIronSource events
	private static GCIronSourceAndroidCallback s_callback_object;

	//Used to validate that IronSource has been initialized before other functions can be called
	private boolean m_is_iron_source_initialized = false;

	//If true, rewards are granted on the client, otherwise they are only tracked
	private boolean m_client_side_rewarding_enabled = true;

	//Stored when show_offerwall is called.  Useful for when we use this placement to send Custom Events
	private String m_placement_alias_offerwall = "";

	//Stored when request_incent_video is called.  Useful for when we use this placement to send Custom Events
	private String m_placement_alias_incent_video = "";

	//Stored when request_interstitial is called.  Useful for when we use this placement to send Custom Events
	private String m_placement_alias_interstitial = "";

	//Stored when create_banner is called.  Useful for when we use this placement to send Custom Events
	private String m_placement_alias_banner = "";

	//Stored when request_interstitial is called.  Used internally when an interstitial ad is ready.
	private String m_placement_id_interstitial = "";

	//Stored when request_interstitial is called.  True when the interstitial should be cached and not immediately displayed.
	private boolean m_cache_next_interstitial = false;

	//Banner controls
	private IronSourceBannerLayout m_banner = null;
	private AdvertisingUtilities.ViewPosition m_last_banner_position = AdvertisingUtilities.ViewPosition.Bottom;

	private static GCIronSourceAndroid s_instance;
	/**
	 * The instance is created on first call and reused afterwards. Banner callbacks are wired to
	 * this instance.
	 */
	public static GCIronSourceAndroid instance()
	{
		if( s_instance == null )
		{
			NativeLogger.log( NativeLogger.LOG_LEVEL.DEBUG, "GCIronSourceAndroid started via instance call." );
			s_instance = new GCIronSourceAndroid();
		}
		return s_instance;
	}

	//Call this when you wish to enable IronSource's logging
	public void enable_sdk_logging()
	{
		IronSource.setAdaptersDebug( true );
		IronSource.setLogListener( new LogListener()
		{
			@Override
			public void onLog( IronSourceLogger.IronSourceTag tag, String message, int logLevel )
			{
				NativeLogger.log( NativeLogger.LOG_LEVEL.DEBUG, "IronSource-SDK: " + tag.name() + ": " + message );
			}
		} );
		// This validates the integration against the current activity, so an activity must exist
		// when this is called.
		IntegrationHelper.validateIntegration( NativeUtilities.get_activity() );
	}

	/*
	 this call will attempt to initialize the ironSource SDK so it is ready for everything else
	*/
	public void init
	(
		String application_key,
		String user_id,
		GCIronSourceAndroidCallback callback_object
	)
	{
		// The user id is set before IronSource.init so the SDK starts with it. set_user_id can
		// change it afterwards.
		NativeLogger.log( NativeLogger.LOG_LEVEL.DEBUG, "GCIronSourceAndroid initialize call received." );

		//Provide ironSource with the needed User Id and initialize the SDK
		IronSource.setUserId( user_id );

		//Initialize
		IronSource.init( NativeUtilities.get_activity(), application_key );

		//Verify the passed in callback is not null
		if( callback_object == null )
		{
			// By this point the SDK has already been initialized and the user id set. With a null
			// callback the flag stays false, so show_offerwall and check_offerwall_account return
			// without doing anything.
			NativeLogger.log(
					 NativeLogger.LOG_LEVEL.ERROR,
					"GCIronSourceAndroid initialize received a null callback_object.  The system cannot function without it."
			);
			return;
		}

		//Store the callback object
		s_callback_object = callback_object;

		//Flag that we are now initialized
		m_is_iron_source_initialized = true;
	}


	public void set_user_id( String user_id )
	{
		IronSource.setUserId( user_id );
	}

	public void specify_gdpr_consent( boolean specify_consent )
	{
		IronSource.setConsent( specify_consent );
	}

	/*
	 call to tell ironSource we want to init the offerwall
	 */
	public void init_offerwall( boolean client_side_rewarding_enabled )
	{
		// This field is also written by init_incent_video, so the last of the two init calls wins
		// for both ad types.
		m_client_side_rewarding_enabled = client_side_rewarding_enabled;

		//Tells ironSource in this case we will be using client side, or Custom Event callbacks
		SupersonicConfig.getConfigObj().setClientSideCallbacks( true );

		//setup the listener
		IronSource.setOfferwallListener( this );
	}

	/*
	 call to tell ironSource we want to show the offerwall
	 */
	public void show_offerwall( String placement_alias )
	{
		//Prevent running logic that can result in a crash unless the SDK is initialized
		if( !m_is_iron_source_initialized )
			return;

		//Store the placement alias so we can use it elsewhere
		m_placement_alias_offerwall = placement_alias;

		//Display the offerwall
		IronSource.showOfferwall();
	}

	/*
	 call to tell ironSource to check the current offerwall account
	 */
	public void check_offerwall_account()
	{
		//Prevent running logic that can result in a crash unless the SDK is initialized
		if( !m_is_iron_source_initialized )
			return;

		//Request the current offerwall credits
		IronSource.getOfferwallCredits();
	}


	//OfferwallListener implementation
	//.....................................................................................................................

	@Override
	public void onOfferwallAvailable( boolean available )
	{
		NativeLogger.log( NativeLogger.LOG_LEVEL.DEBUG, "GCIronSourceAndroid: onOfferwallAvailable: " + available );
	}

	@Override
	public void onOfferwallOpened()
	{
		NativeLogger.log(
				 NativeLogger.LOG_LEVEL.DEBUG,
				"GCIronSourceAndroid: onOfferwallOpened: Offerwall displayed for placement alias: " + m_placement_alias_offerwall
		);

		//Generate the JSON object that will be passed back to Unity
		Map< String, Object > json_map = new HashMap<>();
		// Every payload carries GC_PROVIDER_NAME and GC_PLACEMENT_ALIAS. The displayed and
		// tracking callbacks below receive the same string.
		json_map.put( "GC_PROVIDER_NAME", PROVIDER_NAME_IRONSOURCE );
		json_map.put( "GC_PLACEMENT_ALIAS", m_placement_alias_offerwall );
		json_map.put( "EVENT_NAME", "CoreTech:Monetization:Offerwall:Displayed" );
		String json_string = new Gson().toJson( json_map );

		//Send the displayed callback
		s_callback_object.offerwall_displayed_callback( json_string );

		//Send the offerwall action tracking callback
		s_callback_object.track_offerwall_action_callback( json_string );
	}

	@Override
	public void onOfferwallClosed()
	{
		NativeLogger.log(
				 NativeLogger.LOG_LEVEL.DEBUG,
				"GCIronSourceAndroid: onOfferwallClosed: Offerwall dismissed for placement alias: " + m_placement_alias_offerwall
		);

		//Generate the JSON object that will be passed back to Unity
		Map< String, Object > json_map = new HashMap<>();
		json_map.put( "GC_PROVIDER_NAME", PROVIDER_NAME_IRONSOURCE );
		json_map.put( "GC_PLACEMENT_ALIAS", m_placement_alias_offerwall );
		json_map.put( "EVENT_NAME", "CoreTech:Monetization:Offerwall:Dismissed" );
		String json_string = new Gson().toJson( json_map );

		//Send the dismissed callback
		s_callback_object.offerwall_dismissed_callback( json_string );

		//Send the offerwall action tracking callback
		s_callback_object.track_offerwall_action_callback( json_string );
	}

	@Override
	public void onOfferwallShowFailed( final IronSourceError error )
	{
		//Generate the JSON object that will be passed back to Unity
		Map< String, Object > json_map = new HashMap<>();
		json_map.put( "GC_PROVIDER_NAME", PROVIDER_NAME_IRONSOURCE );
		json_map.put( "GC_PLACEMENT_ALIAS", m_placement_alias_offerwall );
		// A failure to show is reported with the FailedToLoad event name.
		json_map.put( "EVENT_NAME", "CoreTech:Monetization:Offerwall:FailedToLoad" );
		// This default code is replaced only when the SDK error has a matching code. With a null
		// error, only the provider, alias, event name and this code are sent.
		json_map.put( "ERROR_CODE_GC", "ERROR_GC_SDK_REPORTED_ERROR" );

		//Extra information for SDK errors
		if( error != null )
		{
			NativeLogger.log(
					 NativeLogger.LOG_LEVEL.WARNING,
					"GCIronSourceAndroid: onOfferwallShowFailed: Offerwall failed to display for placement alias: " +
					m_placement_alias_offerwall + "; error: " + error.getErrorMessage()
			);

			//These error codes may indicate no fill
			int error_code = error.getErrorCode();
			// When error is null this check is skipped, and the payload keeps the SDK-reported
			// code with no SDK details.
			if( error_code == 509 || error_code == 1023 )
				json_map.put( "ERROR_CODE_GC", "ERROR_GC_POSSIBLE_NO_FILL" );

			//Add details into the map
			json_map.put( "ERROR_CODE_SDK", error_code );
			json_map.put( "SDK_ERROR_MESSAGE", error.getErrorMessage() );
		}
		String json_string = new Gson().toJson( json_map );

		//Send the failed to load callback
		s_callback_object.offerwall_failed_to_load_callback( json_string );

		//Send the offerwall action tracking callback
		s_callback_object.track_offerwall_action_callback( json_string );
	}

	@Override
	public void onGetOfferwallCreditsFailed( final IronSourceError error )
	{
		NativeLogger.log(
				 NativeLogger.LOG_LEVEL.ERROR,
				"GCIronSourceAndroid: onGetOfferwallCreditsFailed: Error: " + error.getErrorCode() + ", " +  error.getErrorMessage()
		);
	}

	/**
	 * The return value tells the SDK whether these credits were taken. A credit of zero or less, or
	 * credits sent with the total-credits flag, return true with no callback. Otherwise it returns
	 * true when the reward is granted here and false when it is only tracked.
	 */
	@Override
	public boolean onOfferwallAdCredited( int credits, int totalCredits, boolean totalCreditsFlag )
	{
		//Sanity check
		if( credits <= 0 )
			return true;

		// With the flag set the credits are the lifetime total, not new credit, so none is given.
		if( totalCreditsFlag )
		{
			NativeLogger.log(
				 	 NativeLogger.LOG_LEVEL.DEBUG,
					"GCIronSourceAndroid: onOfferwallAdCredited: total_credits_flag was set, will not give credit."
			);
			return true;
		}

		NativeLogger.log(
				 NativeLogger.LOG_LEVEL.DEBUG,
				"GCIronSourceAndroid: onOfferwallAdCredited: Reward succeeded: credit: " + credits + ", total_credits: " +  totalCredits
		);

		//Generate the JSON object that will be passed back to Unity
		Map< String, Object > json_map = new HashMap<>();
		json_map.put( "GC_PROVIDER_NAME", PROVIDER_NAME_IRONSOURCE );
		json_map.put( "GC_PLACEMENT_ALIAS", m_placement_alias_offerwall );

		//Extra information for rewards
		json_map.put( "REWARD_AMOUNT", String.valueOf( credits ) );

		//Send the callback
		String json_string = new Gson().toJson( json_map );
		// This flag is shared with incentivized video. Whichever of init_offerwall or
		// init_incent_video ran last decides it for both.
		if( !m_client_side_rewarding_enabled )
		{
			// If Client Side Rewarding is disabled, the reward is granted elsewhere, so we just track the event
			s_callback_object.track_offerwall_reward_earned_callback( json_string );
			return false;
		}
		else
		{
			//Send the reward granted callback
			s_callback_object.offerwall_reward_granted_callback( json_string );
			return true;
		}
	}


	/*
	 call to tell ironSource we want to init incentivized video ads
	 */
	public void init_incent_video( boolean client_side_rewarding_enabled )
	{
		//Save this so we can decide what to call
		m_client_side_rewarding_enabled = client_side_rewarding_enabled;

		//Setup the listener
		IronSource.setRewardedVideoListener( this );
	}

	/*
	 returns the current incentivized video placement alias
	 */
	public String get_current_incent_video_placement_alias()
	{
		return m_placement_alias_incent_video;
	}

	/*
	 call to tell ironSource we want to request an incentivized video ad
	 */
	public void request_incent_video( String placement_alias, String placement_id, boolean cache_next_result )
	{
		//Store the placement alias so we can use it elsewhere
		m_placement_alias_incent_video = placement_alias;

		// The alias is stored on the calling thread right away. The checks run later on the UI
		// thread. No load is requested here; the loaded callback comes only from
		// onRewardedVideoAvailabilityChanged.
		NativeUtilities.get_activity().runOnUiThread( new Runnable()
		{
			public void run()
			{
				// Verify the placement id is valid.
				if( TextUtils.isEmpty( placement_id ) )
				{
					// Generate the JSON object that will be passed back into callback
					Map< String, Object > json_map = new HashMap<>();
					json_map.put( "GC_PROVIDER_NAME", PROVIDER_NAME_IRONSOURCE );
					json_map.put( "GC_PLACEMENT_ALIAS", m_placement_alias_incent_video );
					json_map.put( "ERROR_CODE_GC", "ERROR_GC_INVALID_PLACEMENT" );
					Gson gson = new Gson();

					s_callback_object.incent_video_failed_to_load_callback( gson.toJson( json_map ) );
					NativeLogger.log(
							 NativeLogger.LOG_LEVEL.ERROR,
							"GCIronSourceAndroid: request_incent_video: Placement id is empty."
					);
					return;
				}

				//Check to see if the video is loaded
				if( has_cached_incent_video() )
				{
					// When a video is cached and cache_next_result is true, nothing is sent back.
					// Unlike request_interstitial, no loaded callback is sent.
					if( !cache_next_result )
					{
						//Already have a video loaded, so just display it without waiting for a load call
						show_incent_video( placement_id );
					}
				}
				else
				{
					// Generate the JSON object that will be passed back into callback
					Map< String, Object > json_map = new HashMap<>();
					json_map.put( "GC_PROVIDER_NAME", PROVIDER_NAME_IRONSOURCE );
					json_map.put( "GC_PLACEMENT_ALIAS", m_placement_alias_incent_video );
					json_map.put( "ERROR_CODE_GC", "ERROR_GC_NOTHING_CACHED" );
					Gson gson = new Gson();

					s_callback_object.incent_video_failed_to_load_callback( gson.toJson( json_map ) );
					NativeLogger.log(
							 NativeLogger.LOG_LEVEL.WARNING,
							"GCIronSourceAndroid: request_incent_video: No video ready, try again later."
					);
				}
			}
		} );
	}

	/*
	 call to tell ironSource we want to show an incentivized video ad
	 */
	private void show_incent_video( final String placement_id )
	{
		NativeLogger.log(
				 NativeLogger.LOG_LEVEL.DEBUG,
				"GCIronSourceAndroid: show_incent_video: Attempting to show an incent video for placement id: " + placement_id
		);

		// This runnable is posted from inside another UI runnable, so it runs immediately.
		// Availability is still re-checked because show_incent_video can be reached on its own.
		NativeUtilities.get_activity().runOnUiThread( new Runnable()
		{
			public void run()
			{
				// Verify the placement id is valid.
				if( TextUtils.isEmpty( placement_id ) )
				{
					// Generate the JSON object that will be passed back into Unity
					Map< String, Object > json_map = new HashMap<>();
					json_map.put( "GC_PROVIDER_NAME", PROVIDER_NAME_IRONSOURCE );
					json_map.put( "GC_PLACEMENT_ALIAS", m_placement_alias_incent_video );
					json_map.put( "ERROR_CODE_GC", "ERROR_GC_INVALID_PLACEMENT" );
					Gson gson = new Gson();

					s_callback_object.incent_video_failed_to_load_callback( gson.toJson( json_map ) );
					NativeLogger.log(
							 NativeLogger.LOG_LEVEL.WARNING,
							"GCIronSourceAndroid: show_incent_video: Placement id is empty."
					);
					return;
				}

				//Check to see if the video is loaded
				if( has_cached_incent_video() )
				{
					NativeLogger.log(
							 NativeLogger.LOG_LEVEL.DEBUG,
							"GCIronSourceAndroid: show_incent_video: Incent video is ready."
					);

					//Getting and verifying the reward will be done in the callback
					IronSource.showRewardedVideo( placement_id );
				}
				else
				{
					// Generate the JSON object that will be passed back into Unity
					Map< String, Object > json_map = new HashMap<>();
					json_map.put( "GC_PROVIDER_NAME", PROVIDER_NAME_IRONSOURCE );
					json_map.put( "GC_PLACEMENT_ALIAS", m_placement_alias_incent_video );
					json_map.put( "ERROR_CODE_GC", "ERROR_GC_NOTHING_CACHED" );
					Gson gson = new Gson();

					// A show attempt with nothing cached is reported through the failed-to-load
					// callback, the same as a failed load.
					s_callback_object.incent_video_failed_to_load_callback( gson.toJson( json_map ) );
					NativeLogger.log(
							 NativeLogger.LOG_LEVEL.WARNING,
							"GCIronSourceAndroid: show_incent_video: Incent video not loaded."
					);
				}
			}
		} );
	}

	/*
	 call to tell ironSource we want to check if we current have an incentivized video ready on standby
	 */
	public boolean has_cached_incent_video()
	{
		NativeLogger.log(
				 NativeLogger.LOG_LEVEL.DEBUG,
				"GCIronSourceAndroid: has_cached_incent_video: Checking for cached incent_video."
		);
		// Rewarded video availability is read live from the SDK each time. A true here can turn
		// false before the video is shown.
		return IronSource.isRewardedVideoAvailable();
	}

	/**
	 * Client-side rewarding picks the granted callback. Otherwise the reward is only tracked,
	 * because it is granted elsewhere.
	 */
	private void handle_incent_video_reward_succeeded( String json )
	{
		// Check if we should use client side rewarding
		if( !m_client_side_rewarding_enabled )
		{
			s_callback_object.track_incent_video_reward_earned_callback( json );
		}
		else
		{
			s_callback_object.incent_video_reward_granted_callback( json );
		}
	}

	private void handle_incent_video_reward_failed( String json )
	{
		s_callback_object.incent_video_reward_failed_callback( json );
	}


	//RewardedVideoListener implementation
	//.............................................................................................................................

	//Rewarded Video

	@Override
    public void onRewardedVideoAdOpened()
    {
        Map< String, Object > json_map = new HashMap<>();
        json_map.put( "GC_PROVIDER_NAME", PROVIDER_NAME_IRONSOURCE );
        json_map.put( "GC_PLACEMENT_ALIAS", m_placement_alias_incent_video );
        Gson gson = new Gson();

        NativeLogger.log(
                 NativeLogger.LOG_LEVEL.DEBUG,
                "GCIronSourceAndroid: onRewardedVideoAdOpened: Incent video displayed for placement alias: " +
                        m_placement_alias_incent_video
        );
        s_callback_object.incent_video_displayed_callback( gson.toJson( json_map ) );
    }

    @Override
    public void onRewardedVideoAdClosed()
    {
        Map< String, Object > json_map = new HashMap<>();
        json_map.put( "GC_PROVIDER_NAME", PROVIDER_NAME_IRONSOURCE );
        json_map.put( "GC_PLACEMENT_ALIAS", m_placement_alias_incent_video );
        Gson gson = new Gson();

        NativeLogger.log(
                 NativeLogger.LOG_LEVEL.DEBUG,
                "GCIronSourceAndroid: onRewardedVideoAdClosed: Incent video dismissed for placement alias: " +
                        m_placement_alias_incent_video
        );
        s_callback_object.incent_video_dismissed_callback( gson.toJson( json_map ) );
    }

    @Override
    public void onRewardedVideoAvailabilityChanged( boolean available )
    {
        if( !available )
        {
            NativeLogger.log(
            		NativeLogger.LOG_LEVEL.DEBUG,
					"GCIronSourceAndroid: onRewardedVideoAvailabilityChanged: Incent video ad no longer available." );
        }
        else
            {
			Map< String, Object > json_map = new HashMap<>();
            json_map.put( "GC_PROVIDER_NAME", PROVIDER_NAME_IRONSOURCE );
            // The SDK reports availability without a placement, so the alias is sent empty. The
            // log line still prints the last requested alias.
            json_map.put( "GC_PLACEMENT_ALIAS", "" ); //The placement is not known for this event
            Gson gson = new Gson();

            NativeLogger.log(
            		NativeLogger.LOG_LEVEL.DEBUG,
					"GCIronSourceAndroid: onRewardedVideoAvailabilityChanged: Incent video loaded for placement alias: " +
							m_placement_alias_incent_video
			);
            s_callback_object.incent_video_loaded_callback( gson.toJson( json_map ) );
        }
    }

    @Override
    public void onRewardedVideoAdStarted()
    {
        NativeLogger.log(
        		NativeLogger.LOG_LEVEL.VERBOSE,
				"GCIronSourceAndroid: onRewardedVideoAdStarted"
		);
    }

    @Override
    public void onRewardedVideoAdEnded()
    {
        NativeLogger.log(
        		NativeLogger.LOG_LEVEL.VERBOSE,
				"GCIronSourceAndroid: onRewardedVideoAdEnded"
		);
    }

    @Override
    public void onRewardedVideoAdRewarded( Placement placement )
    {
    	NativeLogger.log(
    			 NativeLogger.LOG_LEVEL.DEBUG,
				"GCIronSourceAndroid: onRewardedVideoAdRewarded: Reward succeeded for " + placement.getPlacementId() + ", amount: " + placement.getRewardAmount()
		);

        // Generate the json object that will be passed back into Unity
		Map< String, Object > json_map = new HashMap<>();
		json_map.put( "GC_PROVIDER_NAME", PROVIDER_NAME_IRONSOURCE );
		json_map.put( "GC_PLACEMENT_ALIAS", m_placement_alias_incent_video );
		boolean rewarding_succeeded = true;
		// Any amount that is not positive, zero included, takes the failure path. For example, an
		// amount of 10 is sent as "REWARD_AMOUNT":"10", a string rather than a number.
		if( placement.getRewardAmount() > 0 )
			json_map.put( "REWARD_AMOUNT", String.valueOf( placement.getRewardAmount() ) );
		else
			rewarding_succeeded = false;

		// Calling the proper callback
		Gson gson = new Gson();
		if( rewarding_succeeded )
			handle_incent_video_reward_succeeded( gson.toJson( json_map ) );
		else
		{
			json_map.put( "ERROR_CODE_GC", "ERROR_GC_REWARDING_ERROR" );
			json_map.put( "REWARD_FAILED_MESSAGE", "Reward Less Then 0" );
			handle_incent_video_reward_failed( gson.toJson( json_map ) );
		}
    }

	/**
	 * Playback failures are reported through the failed-to-load callback; there is no separate
	 * show-failed callback.
	 */
	@Override
    public void onRewardedVideoAdShowFailed( final IronSourceError error )
    {
    	Map< String, Object > json_map = new HashMap<>();
    	json_map.put( "GC_PROVIDER_NAME", PROVIDER_NAME_IRONSOURCE );
    	json_map.put( "GC_PLACEMENT_ALIAS", m_placement_alias_incent_video );
    	json_map.put( "ERROR_CODE_GC", "ERROR_GC_SDK_REPORTED_ERROR" );

    	//Extra information for SDK errors
		if( error != null )
		{
			NativeLogger.log(
					 NativeLogger.LOG_LEVEL.DEBUG,
					"GCIronSourceAndroid: onRewardedVideoAdShowFailed: Incent video playback error for placement alias: " +
					m_placement_alias_incent_video + "; error: " + error.getErrorMessage()
			);

			//These error codes may indicate no fill
			int error_code = error.getErrorCode();
			if( error_code == 509 || error_code == 1023 )
				json_map.put( "ERROR_CODE_GC", "ERROR_GC_POSSIBLE_NO_FILL" );

			//Add details into the map
			json_map.put( "ERROR_CODE_SDK", error_code );
			json_map.put( "SDK_ERROR_MESSAGE", error.getErrorMessage() );
		}
		Gson gson = new Gson();

        //Send the callback
        s_callback_object.incent_video_failed_to_load_callback( gson.toJson( json_map ) );
    }

    @Override
    public void onRewardedVideoAdClicked( Placement placement )
    {
        Map< String, Object > json_map = new HashMap<>();
        json_map.put( "GC_PROVIDER_NAME", PROVIDER_NAME_IRONSOURCE );
        json_map.put( "GC_PLACEMENT_ALIAS", m_placement_alias_incent_video );
        Gson gson = new Gson();

        // The log uses the SDK placement id from the event. The payload uses the stored alias.
        NativeLogger.log(
        		NativeLogger.LOG_LEVEL.VERBOSE,
				"GCIronSourceAndroid: onRewardedVideoAdClicked: Incent video was clicked for placement alias: " +
						placement.getPlacementId()
		);
        s_callback_object.incent_video_clicked_callback( gson.toJson( json_map ) );
    }


	/*
	 call to tell ironSource we want to initialize interstitial ads
	 */
	public void init_interstitial()
	{
		//setup the listener
		IronSource.setInterstitialListener( this );
	}

	/*
	 call to tell ironSource what the current interstitial placement is set to
	 */
	public String get_current_interstitial_placement_alias()
	{
		return m_placement_alias_interstitial;
	}

	/**
	 call to tell ironSource we want to initialize an interstitial ad.
	 @param placement_alias: Unique ID that we use and send to Core Metrics.
	 @param placement_id: ID that ironSource uses, you get this from the console.
	 */
	public void request_interstitial( String placement_alias, String placement_id, boolean cache_next_result )
	{
		//Store the placement alias so we can use it elsewhere
		m_placement_alias_interstitial = placement_alias;
		// Each request overwrites both the alias and the id. Later events, including
		// onInterstitialAdReady, report and show under the most recent request.
		m_placement_id_interstitial = placement_id;

		//Run on the UI Thread
		NativeUtilities.get_activity().runOnUiThread( new Runnable()
		{
			public void run()
			{
				// Verify the placement id is valid
				if( TextUtils.isEmpty( placement_id ) )
				{
					// Generate the JSON object that will be passed back into callback
					Map< String, Object > json_map = new HashMap<>();
					json_map.put( "GC_PROVIDER_NAME", PROVIDER_NAME_IRONSOURCE );
					json_map.put( "GC_PLACEMENT_ALIAS", m_placement_alias_interstitial );
					json_map.put( "ERROR_CODE_GC", "ERROR_GC_INVALID_PLACEMENT" );
					Gson gson = new Gson();

					s_callback_object.interstitial_failed_to_load_callback( gson.toJson( json_map ) );
					NativeLogger.log(
							 NativeLogger.LOG_LEVEL.WARNING,
							"GCIronSourceAndroid: request_interstitial: Placement id is empty."
					);
					return;
				}

				//Check to make sure we don't already have the item cached
				if( has_cached_interstitial() )
				{
					//Don't just cache the interstitial, go ahead and show it
					if( !cache_next_result )
						show_interstitial( m_placement_id_interstitial );
					else
					{
						//Already cached, call the loaded callback
						Map< String, Object > json_map = new HashMap<>();
						json_map.put( "GC_PROVIDER_NAME", PROVIDER_NAME_IRONSOURCE );
						json_map.put( "GC_PLACEMENT_ALIAS", m_placement_alias_interstitial );
						Gson gson = new Gson();

						s_callback_object.interstitial_loaded_callback( gson.toJson( json_map ) );
					}
				}
				else
				{
					//Store this so we can use it when the ad is ready
					m_cache_next_interstitial = cache_next_result;

					//Tell ironSource to create the Ad
					IronSource.loadInterstitial();
				}
			}
		} );
	}

	/*
	 call to tell ironSource we want to display an interstitial ad that was previously loaded.
	 */
	private void show_interstitial( final String placement_id )
	{
		NativeLogger.log(
				 NativeLogger.LOG_LEVEL.DEBUG,
				"GCIronSourceAndroid: show_interstitial: Attempting to show interstitial for placement id: " + placement_id
		);

		//Run on the UI Thread
		NativeUtilities.get_activity().runOnUiThread( new Runnable()
		{
			public void run()
			{
				// Verify the placement id is valid.
				if( TextUtils.isEmpty( placement_id ) )
				{
					// Generate the JSON object that will be passed back into Unity
					Map< String, Object > json_map = new HashMap<>();
					json_map.put( "GC_PROVIDER_NAME", PROVIDER_NAME_IRONSOURCE );
					json_map.put( "GC_PLACEMENT_ALIAS", m_placement_alias_interstitial );
					json_map.put( "ERROR_CODE_GC", "ERROR_GC_INVALID_PLACEMENT" );
					Gson gson = new Gson();

					s_callback_object.interstitial_failed_to_load_callback( gson.toJson( json_map ) );
					NativeLogger.log(
							 NativeLogger.LOG_LEVEL.WARNING,
							"GCIronSourceAndroid: show_interstitial: Placement id is empty."
					);
					return;
				}

				//Check to see if the ad is loaded
				if( has_cached_interstitial() )
				{
					NativeLogger.log(
							 NativeLogger.LOG_LEVEL.DEBUG,
							"GCIronSourceAndroid: show_interstitial: Interstitial is ready."
					);

					//Tell ironSource to display the Ad (using provided placement ID)
					IronSource.showInterstitial( placement_id );
				}
				else
				{
					//Generate the JSON object that will be passed back into callback
					Map< String, Object > json_map = new HashMap<>();
					json_map.put( "GC_PROVIDER_NAME", PROVIDER_NAME_IRONSOURCE );
					json_map.put( "GC_PLACEMENT_ALIAS", m_placement_alias_interstitial );

					NativeLogger.log(
							 NativeLogger.LOG_LEVEL.WARNING,
							"GCIronSourceAndroid: show_interstitial: Interstitial not loaded."
					);

					json_map.put( "ERROR_CODE_GC", "ERROR_GC_NOTHING_CACHED" );
					Gson gson = new Gson();

					s_callback_object.interstitial_failed_to_load_callback( gson.toJson( json_map ) );
				}
			}
		} );
	}

	/*
	 call to check if we current have an interstitial ad ready on standby
	 */
	public boolean has_cached_interstitial()
	{
		NativeLogger.log(
				 NativeLogger.LOG_LEVEL.DEBUG,
				"GCIronSourceAndroid: has_cached_interstitial: Checking for cached interstitial."
		);

		// Interstitial readiness is read live from the SDK on every call.
		return IronSource.isInterstitialReady();
	}


	//InterstitialListener implementation
	//.....................................................................................................................
	@Override
	public void onInterstitialAdReady()
	{
		//Add in data to be sent back
		Map< String, Object > json_map = new HashMap<>();
		// Loaded is always reported, even when the ad is shown right after. show_interstitial
		// checks readiness again before showing.
		json_map.put( "GC_PROVIDER_NAME", PROVIDER_NAME_IRONSOURCE );
		json_map.put( "GC_PLACEMENT_ALIAS", m_placement_alias_interstitial );
		Gson gson = new Gson();

		NativeLogger.log(
				 NativeLogger.LOG_LEVEL.DEBUG,
				"GCIronSourceAndroid: onInterstitialAdReady: Interstitial loaded for placement: " + m_placement_alias_interstitial
		);

		//Alert the callback
		s_callback_object.interstitial_loaded_callback( gson.toJson( json_map ) );

		//If we are not caching, try to show the interstitial now
		if( !m_cache_next_interstitial )
			show_interstitial( m_placement_id_interstitial );
	}

	@Override
	public void onInterstitialAdLoadFailed( final IronSourceError error )
	{
		//Add in data to be sent back
		Map< String, Object > json_map = new HashMap<>();
		json_map.put( "GC_PROVIDER_NAME", PROVIDER_NAME_IRONSOURCE );
		json_map.put( "GC_PLACEMENT_ALIAS", m_placement_alias_interstitial );
		json_map.put( "ERROR_CODE_GC", "ERROR_GC_SDK_REPORTED_ERROR" );

		//Extra information for SDK errors
		if( error != null )
		{
			NativeLogger.log(
					 NativeLogger.LOG_LEVEL.DEBUG,
					"GCIronSourceAndroid: onInterstitialAdLoadFailed: Interstitial failed to load for placement: " +
					m_placement_alias_interstitial + " with error: " + error.getErrorMessage()
			);

			//These error codes may indicate no fill
			int error_code = error.getErrorCode();
			if( error_code == 509 || error_code == 1023 )
				json_map.put( "ERROR_CODE_GC", "ERROR_GC_POSSIBLE_NO_FILL" );

			//Add details into the map
			json_map.put( "ERROR_CODE_SDK", error_code );
			json_map.put( "SDK_ERROR_MESSAGE", error.getErrorMessage() );
		}
		Gson gson = new Gson();

		//Send the callback
        s_callback_object.interstitial_failed_to_load_callback( gson.toJson( json_map ) );
	}

	/**
	 * The displayed callback is sent from onInterstitialAdShowSucceeded, not from here.
	 */
	@Override
	public void onInterstitialAdOpened()
	{
		//We do not use this callback at this time
		NativeLogger.log(
				 NativeLogger.LOG_LEVEL.DEBUG,
				"GCIronSourceAndroid: onInterstitialAdOpened: Interstitial opened for placement: " + m_placement_alias_interstitial
		);
	}

	@Override
	public void onInterstitialAdClosed()
	{
		//Add in data to be sent back
		Map< String, Object > json_map = new HashMap<>();
		json_map.put( "GC_PROVIDER_NAME", PROVIDER_NAME_IRONSOURCE );
		json_map.put( "GC_PLACEMENT_ALIAS", m_placement_alias_interstitial );
		Gson gson = new Gson();

		NativeLogger.log(
				 NativeLogger.LOG_LEVEL.DEBUG,
				"GCIronSourceAndroid: onInterstitialAdClosed: Interstitial closed for placement: " + m_placement_alias_interstitial
		);

		//Alert the callback
        s_callback_object.interstitial_dismissed_callback( gson.toJson( json_map ) );
	}

	@Override
	public void onInterstitialAdShowSucceeded()
	{
		//Add in data to be sent back
		Map< String, Object > json_map = new HashMap<>();
		json_map.put( "GC_PROVIDER_NAME", PROVIDER_NAME_IRONSOURCE );
		json_map.put( "GC_PLACEMENT_ALIAS", m_placement_alias_interstitial );
		Gson gson = new Gson();

		NativeLogger.log(
				 NativeLogger.LOG_LEVEL.DEBUG,
				"GCIronSourceAndroid: onInterstitialAdShowSucceeded: Interstitial shown for placement: " + m_placement_alias_interstitial
		);

		//Alert the callback
		s_callback_object.interstitial_displayed_callback( gson.toJson( json_map ) );
	}

	/**
	 * Show failures go through the failed-to-load callback, the same as load failures.
	 */
	@Override
	public void onInterstitialAdShowFailed( final IronSourceError error )
	{
		//Add in data to be sent back
		Map< String, Object > json_map = new HashMap<>();
		json_map.put( "GC_PROVIDER_NAME", PROVIDER_NAME_IRONSOURCE );
		json_map.put( "GC_PLACEMENT_ALIAS", m_placement_alias_interstitial );
		json_map.put( "ERROR_CODE_GC", "ERROR_GC_SDK_REPORTED_ERROR" );

		//Extra information for SDK errors
		if( error != null )
		{
			NativeLogger.log(
					 NativeLogger.LOG_LEVEL.DEBUG,
					"GCIronSourceAndroid: onInterstitialAdShowFailed: Interstitial failed to show for placement: " +
					m_placement_alias_interstitial + " with error: " + error.getErrorMessage()
			);

			//These error codes may indicate no fill
			int error_code = error.getErrorCode();
			if( error_code == 509 || error_code == 1023 )
				json_map.put( "ERROR_CODE_GC", "ERROR_GC_POSSIBLE_NO_FILL" );

			//Add details into the map
			json_map.put( "ERROR_CODE_SDK", error_code );
			json_map.put( "SDK_ERROR_MESSAGE", error.getErrorMessage() );
		}
		Gson gson = new Gson();

		//Send the callback
        s_callback_object.interstitial_failed_to_load_callback( gson.toJson( json_map ) );
	}

	@Override
	public void onInterstitialAdClicked()
	{
		//Add in data to be sent back
		Map< String, Object > json_map = new HashMap<>();
		json_map.put( "GC_PROVIDER_NAME", PROVIDER_NAME_IRONSOURCE );
		json_map.put( "GC_PLACEMENT_ALIAS", m_placement_alias_interstitial );
		Gson gson = new Gson();

		NativeLogger.log(
				 NativeLogger.LOG_LEVEL.DEBUG,
				"GCIronSourceAndroid: onInterstitialAdClicked: Interstitial clicked for placement: " + m_placement_alias_interstitial
		);

		//Alert the callback
        s_callback_object.interstitial_clicked_callback( gson.toJson( json_map ) );
	}


	//Banner handling
	//.............................................................................................................................
	/**
	 call to tell ironSource to create a banner.
	 @param position: Which part of the screen we should anchor to (0 for Bottom, anything else for Top).
	 @param placement_alias: ID that represents the placement inside Core Metrics.
	 */
	public void create_banner( final int position, final String placement_alias )
	{
		//Run on the UI Thread
		NativeUtilities.get_activity().runOnUiThread( new Runnable()
		{
			public void run()
			{
				// The whole body runs on the UI thread. destroy_banner also uses runOnUiThread,
				// which runs at once when already on the UI thread. So the old banner is destroyed
				// and m_banner is cleared before the new one is created.
				NativeLogger.log(
						 NativeLogger.LOG_LEVEL.DEBUG,
						"GCIronSource: create_banner: creating banner with placement: " + placement_alias
				);

				// Destroy the current banner if one exists
				if( m_banner != null )
					destroy_banner();

				// Create the banner
				ISBannerSize size = ISBannerSize.BANNER;
				m_placement_alias_banner = placement_alias;
				m_banner = IronSource.createBanner( NativeUtilities.get_activity(), size );

				// Add the banner to the view hierarchy
				FrameLayout root_layout = (FrameLayout) NativeUtilities.get_activity().getWindow().getDecorView().getRootView();
				FrameLayout.LayoutParams views_layout_params = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT );
				// The banner is first attached at index 0 of the decor view's root, which is cast
				// to FrameLayout. onBannerAdLoaded detaches it from there and moves it into the
				// activity layout.
				root_layout.addView( m_banner, 0, views_layout_params );

				// Let us get callbacks from the banner itself
				m_banner.setBannerListener( s_instance );

				//Tries to load it
				m_last_banner_position = ( position == 0 )
						? AdvertisingUtilities.ViewPosition.Bottom
						: AdvertisingUtilities.ViewPosition.Top;
				// The banner is loaded under the alias, not a separate placement id.
				IronSource.loadBanner( m_banner, placement_alias );
			}
		} );
	}

	/**
	 call to tell ironSource to destroy a current banner.
	 */
	public void destroy_banner()
	{
		//Nothing to destroy
		if( m_banner == null )
			return;

		//Run on the UI Thread
		NativeUtilities.get_activity().runOnUiThread( new Runnable()
		{
			// The outer null check used the value at call time. m_banner is checked again here
			// because it may have changed before this runs.
			public void run()
			{
				NativeLogger.log(
						 NativeLogger.LOG_LEVEL.DEBUG,
						"GCIronSource: destroy_banner: starting to destroy the current banner"
				);

				AdvertisingUtilities.reset_activity_layout( m_banner );

				// Destroy the banner
				if( m_banner != null )
				{
					// The listener is detached before the banner is destroyed, so the destroyed
					// banner sends no more callbacks here.
					m_banner.setBannerListener( null );
					IronSource.destroyBanner( m_banner );	
				}
                m_banner = null;
			}
		} );
	}

	/**
	 call to tell ironSource to show the banner, that is assumed to be loaded already.
	 */
	public void show_banner()
	{
		//Run on the UI Thread
		NativeUtilities.get_activity().runOnUiThread( new Runnable()
		{
			public void run()
			{
				// This toggles the shared activity layout, not the banner itself. Anything else in
				// that layout is shown or hidden with it.
				AdvertisingUtilities.set_activity_layout_visible( true );
			}
		} );
	}

	/**
	 call to tell ironSource to hide an existing banner, if any.
	 */
	public void hide_banner()
	{
		//Run on the UI Thread
		NativeUtilities.get_activity().runOnUiThread( new Runnable()
		{
			public void run()
			{
				AdvertisingUtilities.set_activity_layout_visible( false );
			}
		} );
	}

	/**
	 call to tell ironSource we want to refresh a banner (if possible).
	 */
	public void refresh_banner()
	{
		// With no banner there is nothing to recreate, and no callback is sent.
		if( m_banner == null )
		{
			NativeLogger.log(
					 NativeLogger.LOG_LEVEL.DEBUG,
					"GCIronSource: refresh_banner: called without an existing banner to refresh"
			);
			return;
		}

		//Run on the UI Thread
		NativeUtilities.get_activity().runOnUiThread( new Runnable()
		{
			public void run()
			{
				// destroy_banner and create_banner both run inline here because this is already
				// the UI thread. Bottom maps back to 0 and Top maps back to 1, so the same side is
				// kept. The alias from the last create_banner is reused.
				NativeLogger.log(
						 NativeLogger.LOG_LEVEL.DEBUG,
						"GCIronSource: banner_next: trying to force next banner"
				);
				destroy_banner();
				create_banner( ( m_last_banner_position == AdvertisingUtilities.ViewPosition.Bottom ) ? 0 : 1, m_placement_alias_banner );
			}
		} );
	}


	//Start implementation of BannerListener
	@Override
	public void onBannerAdLoaded() 
	{
		// Add in data to be sent back
		Map< String, Object > json_map = new HashMap<>();
		json_map.put( "GC_PROVIDER_NAME", PROVIDER_NAME_IRONSOURCE );
		json_map.put( "GC_PLACEMENT_ALIAS", m_placement_alias_banner );
		Gson gson = new Gson();
		
		NativeLogger.log(
				 NativeLogger.LOG_LEVEL.DEBUG,
				"GCIronSource: onBannerAdLoaded: new banner has loaded"
		);
		
		//Alert the callback
        s_callback_object.banner_loaded_callback( gson.toJson( json_map ) );
		
		// The loaded callback has already gone out before this point. If m_banner is null, or its
		// parent is not a ViewGroup, the banner is never placed on screen.
		if( m_banner != null )
		{
			if( m_banner.getParent() != null )
			{
				ViewParent banner_parent = m_banner.getParent();
				ViewGroup banner_parent_group = null;
				if( banner_parent instanceof ViewGroup )
					banner_parent_group = (ViewGroup)banner_parent;
				if( banner_parent_group == null )
				{
					NativeLogger.log(
							 NativeLogger.LOG_LEVEL.ERROR,
							"GCIronSource: onBannerAdLoaded: IronSource banner's parent was not a ViewGroup, this should not be possible!"
					);
					return;
				}
				NativeLogger.log(
						 NativeLogger.LOG_LEVEL.DEBUG,
						"GCIronSource: onBannerAdLoaded: Removing IronSource banner from parent group"
				);
				// A View can have only one parent, and addView throws if it already has one. The
				// banner must leave the decor view before it joins play_layout.
				banner_parent_group.removeView( m_banner );
			}

			RelativeLayout play_layout = AdvertisingUtilities.get_cleaned_activity_layout();
			RelativeLayout.LayoutParams layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// The banner's FrameLayout params are replaced because its new parent is a
			// RelativeLayout.
			m_banner.setLayoutParams( layout_params );

			AdvertisingUtilities.add_layout_to_unity( play_layout );
			
			// The stored side from create_banner is applied to the shared layout before the banner
			// is added to it.
			AdvertisingUtilities.set_layout_position( m_last_banner_position );

			play_layout.addView( m_banner );
			
			NativeLogger.log(
					 NativeLogger.LOG_LEVEL.DEBUG,
					"GCIronSource: onBannerAdLoaded: Ad added to view"
			);
		}
	}

	@Override
	public void onBannerAdLoadFailed( final IronSourceError error )
	{
		// Add in data to be sent back
		Map< String, Object > json_map = new HashMap<>();
		json_map.put( "GC_PROVIDER_NAME", PROVIDER_NAME_IRONSOURCE );
		json_map.put( "GC_PLACEMENT_ALIAS", m_placement_alias_banner );
		json_map.put( "ERROR_CODE_GC", "ERROR_GC_SDK_REPORTED_ERROR" );
		
		//Extra information for SDK errors
		if( error != null )
		{
			NativeLogger.log(
					NativeLogger.LOG_LEVEL.ERROR,
					"GCIronSource: onBannerAdLoadFailed: banner failed to load with error: " + error.getErrorMessage()
			);

			//These error codes may indicate no fill
			int error_code = error.getErrorCode();
			if( error_code == 509 || error_code == 1023 )
				json_map.put( "ERROR_CODE_GC", "ERROR_GC_POSSIBLE_NO_FILL" );

			//Add details into the map
			json_map.put( "ERROR_CODE_SDK", error_code );
			json_map.put( "SDK_ERROR_MESSAGE", error.getErrorMessage() );
		}
		Gson gson = new Gson();
		
        //Send the callback
        s_callback_object.banner_failed_to_load_callback( gson.toJson( json_map ) );
	}

	@Override
	public void onBannerAdClicked() 
	{
		// Add in data to be sent back
		Map< String, Object > json_map = new HashMap<>();
		json_map.put( "GC_PROVIDER_NAME", PROVIDER_NAME_IRONSOURCE );
		json_map.put( "GC_PLACEMENT_ALIAS", m_placement_alias_banner );
		Gson gson = new Gson();
		
		NativeLogger.log(
				 NativeLogger.LOG_LEVEL.DEBUG,
				"GCIronSource: onBannerAdClicked: banner clicked"
		);

		//Alert the callback
        s_callback_object.banner_clicked_callback( gson.toJson( json_map ) );
	}

	@Override
	public void onBannerAdScreenPresented() 
	{
		NativeLogger.log(
				 NativeLogger.LOG_LEVEL.DEBUG,
				"GCIronSource: onBannerAdScreenPresented: ad screen presented"
		);
	}

	@Override
	public void onBannerAdScreenDismissed()
	{
		NativeLogger.log(
				 NativeLogger.LOG_LEVEL.DEBUG,
				"GCIronSource: onBannerAdScreenDismissed: ad screen dismissed"
		);
	}

	@Override
	public void onBannerAdLeftApplication()
	{
		NativeLogger.log(
				 NativeLogger.LOG_LEVEL.DEBUG,
				"GCIronSource: onBannerAdLeftApplication: ad left application"
		);
	}
}
