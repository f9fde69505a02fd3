/*
 * Shows a QR code for a Facebook profile and manages how that profile is chosen, stored and
 * cleared. On start it reads a saved ID, name and picture URL from private preferences. A settings
 * dialog either looks up a typed ID or runs Facebook authorization; both paths fill userfbid and
 * userName, write them to preferences and redraw the code. Network work runs on worker threads
 * that post view changes with runOnUiThread and bracket themselves with showProgressBar and
 * removeProgressBar. The code is painted by hand onto a SurfaceView once its surface exists.
 */
package solronex.qrfb;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.SessionEvents;
import com.facebook.android.SessionStore;
import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.swetake.util.Qrcode;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the surface callback in onCreate, so surfaceCreated draws the first code;
 * the fields below are written both on the UI thread and on worker threads started by the button
 * handlers.
 */
public class Index extends Activity implements SurfaceHolder.Callback {
	private SurfaceView mSurfaceView;
	private SurfaceHolder mSurfaceHolder;
	private EditText editTips;
	private Button btnCommite, btnCancel, btnLoginFB;
	Dialog dialogTips;
	private String profile;

	/**
	 * Private preferences file holding the keys FBID, FBName, FBPicture and logintype; its entry
	 * count is what prefsize measures.
	 */
	public static final String PREF = "Quick_FB_QR";
	public static String APP_ID = Settings.APP_ID;
	/**
	 * One Facebook client shared by the process, restored from SessionStore before each login or
	 * logout decision.
	 */
	public static Facebook facebook = new Facebook(APP_ID);

	/**
	 * An empty string means no profile is chosen yet; surfaceCreated then encodes a fixed page
	 * link instead.
	 */
	private String userfbid = "";
	private String userName = "";

	private String TAG = "HIPPO";
	/**
	 * Either Native (profile link drawn in black) or nonNative (web link drawn in the blue color);
	 * flipped by the textChangeQrcode handler.
	 */
	private String QRCodeType = "Native";
	private TextView textChangeQrcode;
	/**
	 * Number of stored preference entries. Zero makes cancelling the settings dialog raise a quit
	 * prompt and makes btnCancel do nothing; it is refreshed after each save and reset to zero on
	 * logout.
	 */
	private int prefsize = 0;
	private ImageView upicture;
	/**
	 * 0 means nobody is signed in, 1 a profile chosen by typed ID, 2 a completed Facebook
	 * authorization; the login button treats 1 like a valid session and logs out.
	 */
	private String logintype = "0";

	private String _uid;
	private String _uname;
	private Bitmap _upicture;

	private String user_input_fbid;

	private TextView txtUname;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);
		// permitAll lets network calls such as getURLbitmap below run on this UI thread without
		// StrictMode throwing.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest request = new AdRequest();
		adView.loadAd(request);
		
		webView = (WebView) findViewById(R.id.webView1);


		txtUname = (TextView) findViewById(R.id.txtUname);
		upicture = (ImageView) findViewById(R.id.upicture);
		textChangeQrcode = (TextView) findViewById(R.id.textChangeQrcode);

		// Restoring before the preferences are read lets isSessionValid below choose logintype 2
		// over 1.
		SessionStore.restore(facebook, this);
		
		SharedPreferences settings = getSharedPreferences(PREF, Context.MODE_PRIVATE);
		Map<String, ?> stmap = settings.getAll();
		prefsize = stmap.size();
		// A non-empty preferences file is taken to hold FBID and FBName. logintype is derived from
		// the session here rather than read from its stored key; for example, a saved name with an
		// expired session gives 1.
		if (prefsize > 0) {
			userfbid = stmap.get("FBID").toString();
			userName = stmap.get("FBName").toString();
			
			if(!userName.equals("")){
				if(facebook.isSessionValid()){
					logintype="2";
				}
				else{
					logintype="1";
				}
			}
			txtUname.setText(userName);
			
			// Reloads the picture from the stored URL over the network; any failure, including a
			// missing FBPicture key, leaves the default image.
			try {
					_upicture=getURLbitmap(stmap.get("FBPicture").toString());
					upicture.setImageBitmap(_upicture);
				} catch (Exception e) {
						e.printStackTrace();
					}
		}


		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		// The QR code can only be drawn after this holder reports its surface as created, through
		// surfaceCreated.
		this.mSurfaceView = (SurfaceView) this.findViewById(R.id.imgQR);
		this.mSurfaceHolder = this.mSurfaceView.getHolder();
		this.mSurfaceHolder.addCallback(this);

		dialogTips = new Dialog(this, R.style.MyDialog);
		View textEntryViewTips = View.inflate(
				new ContextThemeWrapper(this, R.style.dialog),
				R.layout.dailogtipslayout, null);

		TextView view = (TextView) textEntryViewTips
				.findViewById(R.id.tipsTitle);
		editTips = (EditText) textEntryViewTips.findViewById(R.id.editTips);
		btnLoginFB = (Button) textEntryViewTips.findViewById(R.id.btnLoginFB);
		btnCommite = (Button) textEntryViewTips.findViewById(R.id.btnCommite);
		btnCancel = (Button) textEntryViewTips.findViewById(R.id.btnCancel);
		// Same locked state as after a successful lookup or sign-in: ID entry is disabled and the
		// login button offers logout; facebook_logout undoes it.
		if (prefsize > 0) {
			dialogTips.setCancelable(true);
			btnCommite.setEnabled(false);

			editTips.setEnabled(false);

			btnLoginFB.setText(getResources().getString(R.string.textLogoutBtn));
		}

		btnCommite.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				if (!checkInternetConnection()) {
					mMakeTextToast(getResources().getString(R.string.textNetwork), true);
				} else {
					final String inputString = editTips.getText().toString();
					if (!inputString.equals("")) {
						showProgressBar();
						Thread t = new Thread(new Runnable() {
							public void run() {
								try {
									// The typed text is used directly as the request path; the
									// reply must be a JSON object with id and name, or a
									// JSONException ends the attempt.
									JSONObject jo = new JSONObject(facebook.request(inputString));
									profile = jo.toString();
									userfbid = jo.getString("id");
									// Drawn from this worker thread by locking the surface canvas,
									// while the name and picture views are updated later on the UI
									// thread.
									AndroidQREncode("fb://profile/" + userfbid,4);
									addPreference("FBID", userfbid);
									userName = jo.getString("name");
									addPreference("FBName", userName);
									addPreference("logintype", "1");
									logintype = "1";

									// Views may only be touched on the UI thread; _upicture is
									// whatever an earlier picture fetch left, since this path does
									// not fetch one.
									runOnUiThread(new Runnable() {
										public void run() {
											try{
												if (_upicture != null) {
													upicture.setImageBitmap(_upicture);
												}
												txtUname.setText(userName);

												SharedPreferences settings = getSharedPreferences(PREF, Context.MODE_PRIVATE);
												Map<String, ?> stmap = settings.getAll();
												// Refreshing prefsize to the new count, at least 3
												// after the FBID, FBName and logintype saves, lets
												// btnCancel and the cancel listener treat the
												// profile as saved.
												prefsize = stmap.size();
												dialogTips.setCancelable(true);
												btnCommite.setEnabled(false);
												editTips.setEnabled(false);
												btnLoginFB.setText(getResources().getString(R.string.textLogoutBtn));
												dialogTips.cancel();
											}
											catch(Exception ex){
												removeProgressBar();
											}
										}
									});
									// Runs on the worker right after posting, so the progress
									// dialog can close before the posted view updates run.
									removeProgressBar();
								} catch (MalformedURLException e) {
									e.printStackTrace();
									removeProgressBar();
								} catch (JSONException e) {
									e.printStackTrace();
									removeProgressBar();
								} catch (IOException e) {
									e.printStackTrace();
									removeProgressBar();
								}
							}
						});
						t.start();
					} else {
						mMakeTextToast(getResources().getString(R.string.textEnterFBID), true);
					}
				}
			}
		});

		// Before any profile is saved the dialog must stay open, so this button does nothing then.
		btnCancel.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				if (prefsize > 0) {
					dialogTips.cancel();
				}
			}
		});

		btnLoginFB.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				// Restored again because a login or logout may have saved or cleared the session
				// since onCreate.
				SessionStore.restore(facebook, Index.this);
				// A typed-ID profile (logintype 1) has no session, yet it too is logged out here
				// by clearing preferences.
				if (facebook.isSessionValid() || logintype.equals("1")) {
					showProgressBar();
					Thread t = new Thread(new Runnable() {
						public void run() {
							facebook_logout();
						}
					});
					t.start();
				} else {
					if (!checkInternetConnection()) {
						mMakeTextToast(getResources().getString(R.string.textNetwork), true);
					} else {
						showProgressBar();
						Thread t = new Thread(new Runnable() {
							public void run() {
								facebook_login();
								// facebook_login only posts the authorize dialog and returns, so
								// this removal runs before sign-in completes.
								removeProgressBar();
							}
						});
						t.start();
					}
				}
			}
		});

		dialogTips.setContentView(textEntryViewTips);
		// Cancelling with nothing saved offers to quit: OK ends the activity with result code 8,
		// and Cancel reopens this dialog.
		dialogTips.setOnCancelListener(new Dialog.OnCancelListener() {
			public void onCancel(DialogInterface arg0) {
				if (prefsize == 0) {
					new AlertDialog.Builder(Index.this)
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setTitle("Message")
							.setMessage(getResources().getString(R.string.textQuit))
							.setPositiveButton(getResources().getString(R.string.textOK), new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int which) {
											Index.this.setResult(8);
											Index.this.finish();
										}
									}
								).setNegativeButton(getResources().getString(R.string.textCancel),new AlertDialog.OnClickListener() {
										public void onClick(DialogInterface dialog,int which) {
											dialogTips.show();
										}
									}
								).show();
				}
			}
		});

		// A first launch, with no saved profile and no session, opens the settings dialog straight
		// away.
		if (prefsize == 0 && !facebook.isSessionValid()) {
			dialogTips.show();
		}

		// Each tap redraws the surface and flips QRCodeType; both forms use version 4 and
		// userfbid, which may still be empty.
		this.textChangeQrcode.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				if (QRCodeType.equals("Native")) {
					textChangeQrcode.setText(getResources().getString(R.string.textChangeQRCodeRevert));
					AndroidQREncode("http://fb.com/" + userfbid,4, R.drawable.blue);
					QRCodeType = "nonNative";
				} else {
					textChangeQrcode.setText(getResources().getString(R.string.textChangeQRCode));
					AndroidQREncode("fb://profile/" + userfbid,4);
					QRCodeType = "Native";
				}
			}
		});

		Button ca = (Button) findViewById(R.id.btnCamara);
		ca.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(Index.this, CaptureActivity.class);
				startActivity(intent);
			}
		});

		Button share = (Button) findViewById(R.id.btnDownload);
		share.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View arg0) {
				final String strShareBody = getResources().getString(R.string.textShareDetail)+"https://market.android.com/details?id=solronex.qrfb";
				Intent it = new Intent(Intent.ACTION_SEND);
				it.setType("text/plain");
				it.putExtra(Intent.EXTRA_SUBJECT,getResources().getString(R.string.textShareDetail));
				it.putExtra(Intent.EXTRA_TEXT, strShareBody);
				startActivity(it);
			}
		});
		
		// Fetches a JSON status from a remote server and reveals the web view only when its code
		// field equals 200:ok; any network or parse error leaves the view as it was.
		new Thread(new Runnable() {
			public void run() {
				try {
					String url = "http://www.adsource.example/ad.php";
					JSONObject jsonResponse;
					DefaultHttpClient client = new DefaultHttpClient();
					HttpGet get = new HttpGet(url);
					ResponseHandler<String> responseHandler = new BasicResponseHandler();					
					String responseBody;
					try {
						responseBody = client.execute(get, responseHandler);
					} finally {
						// Shutting down in finally releases the client's connections whether
						// execute succeeded or threw.
						client.getConnectionManager().shutdown();
					}
					jsonResponse = new JSONObject(responseBody);
					String resultCode=jsonResponse.getString("code");
					if(resultCode.equals("200:ok")){
						runOnUiThread(new Runnable() {
							public void run() {
								webView.getSettings().setJavaScriptEnabled(true);
								  webView.loadUrl("http://www.adsource.example/adcontent.php");  
								  webView.setVisibility(View.VISIBLE);
							}
						});
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Each call writes one key; commit applies it before returning, so a later getAll counts the
	 * new entry.
	 */
	private void addPreference(String key, String value) {
		SharedPreferences settings = getSharedPreferences(PREF, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * Called on a worker thread. It clears the stored session first, then on the UI thread wipes
	 * every preference, reopens ID entry and restores the default name and image.
	 */
	protected void facebook_logout() {
		SessionStore.clear(this);
		runOnUiThread(new Runnable() {
			public void run() {
				btnCommite.setEnabled(true);
				editTips.setEnabled(true);
				btnLoginFB.setText(getResources().getString(R.string.textLoginBtn));

				SharedPreferences settings = getSharedPreferences(PREF, Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.clear();
				editor.commit();
				// Back to zero, so cancelling the settings dialog prompts to quit again, as on
				// first launch.
				prefsize = 0;

				txtUname.setText(getResources().getString(R.string.textTitle));
				upicture.setImageResource(R.drawable.lous);

				logintype = "0";
				removeProgressBar();
			}
		});
	}

	/**
	 * Runs on a worker thread. When a restored session is still valid it skips authorize and only
	 * closes the progress dialog, leaving the stored profile untouched.
	 */
	protected void facebook_login() {
		
		SessionStore.restore(facebook, this);

		if (!facebook.isSessionValid()) {
			// The sign-in dialog needs the UI thread's looper, so authorize is started there.
			runOnUiThread(new Runnable() { public void run() {
			 facebook.authorize(Index.this,Settings.PERMISSIONS, new Facebook.DialogListener() {
						// Saves the session, fetches the signed-in profile, stores id and name,
						// closes the settings dialog, fetches the picture, then updates the views
						// and redraws the code; an exception anywhere in between silently stops
						// the remaining steps.
						public void onComplete(Bundle values) {
							SessionStore.save(facebook,Index.this.getApplicationContext());
							Log.i("FB session", Boolean.toString(facebook.isSessionValid()));
							try {
								JSONObject jo = new JSONObject(facebook.request("me"));
								profile = jo.toString();
								userfbid = jo.getString("id");
								userName = jo.getString("name");
								
								addPreference("FBID", userfbid);
								addPreference("FBName", userName);
								runOnUiThread(new Runnable() {
									public void run() {
										prefsize = getSharedPreferences(PREF, Context.MODE_PRIVATE).getAll().size();
										dialogTips.cancel();
										Log.i("FB session1", "8");
									}
								});
								
								 // Must come before the view update below, which reads the
								 // _upicture this fetch sets.
								 fb_getpicture();
								addPreference("logintype", "2");
								logintype = "2";

								runOnUiThread(new Runnable() {
									public void run() {
											try{

											if (_upicture != null) {
												upicture.setImageBitmap(_upicture);
											}
											txtUname.setText(userName);

											SharedPreferences settings = getSharedPreferences(PREF, Context.MODE_PRIVATE);
											Map<String, ?> stmap = settings.getAll();
											prefsize = stmap.size();
											dialogTips.setCancelable(true);
											btnCommite.setEnabled(false);
											editTips.setEnabled(false);
											btnLoginFB.setText(getResources().getString(R.string.textLogoutBtn));
											}
											catch(Exception ex){
												removeProgressBar();
											}
									}
								});
								AndroidQREncode("fb://profile/" + userfbid,4);
							} catch (Exception e) {
							}
						}

						// Errors and cancellation in the sign-in dialog leave all state as it was.
						public void onFacebookError(FacebookError e) {
						}

						public void onError(DialogError e) {
						}

						public void onCancel() {
						}
					});
			} });
		}
			
			 
			runOnUiThread(new Runnable() { public void run() {removeProgressBar();} });
	}

	/**
	 * Finds the cover object of the album named Profile Pictures with an FQL query, fetches that
	 * object and takes the source of the second entry in its images array. The URL is saved as
	 * FBPicture so onCreate can reload it. An empty album list or fewer than two images throws
	 * JSONException, which is logged and leaves _upicture unchanged.
	 */
	protected void fb_getpicture() {
		try {
			Bundle params = new Bundle();
			params.putString("method", "fql.query");
			params.putString("query","SELECT cover_object_id FROM album  WHERE name = \"Profile Pictures\" and owner = me()");
			String response = facebook.request(params);
			JSONArray album = new JSONArray(response);
			String coid = album.getJSONObject(0).getString("cover_object_id");
			JSONObject profile_picture = new JSONObject(facebook.request(coid));
			JSONObject owner = profile_picture.getJSONObject("from");
			_uid = owner.getString("id");
			_uname = owner.getString("name");
			String up = new JSONArray(profile_picture.get("images").toString())
					.getJSONObject(1).getString("source");
			_upicture = getURLbitmap(up);
			addPreference("FBPicture", up);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			System.out.println(e.toString());
		} catch (IOException e) {
			e.printStackTrace();
			System.out.println(e.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			System.out.println(e.toString());
		}
	}

	/**
	 * Hands the sign-in activity's result to the Facebook client so its authorize listener can
	 * run; any exception is dropped.
	 */
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		try {
			facebook.authorizeCallback(requestCode, resultCode, data);
		} catch (Exception e) {
		}
	}

	/**
	 * Encodes at error correction level M in byte mode at the given version and paints the result
	 * black; a string that is empty or 120 bytes or more in UTF-8 draws nothing and leaves the old
	 * picture.
	 */
	public void AndroidQREncode(String strEncoding, int qrcodeVersion) {
		try {
			Qrcode qrcode = new Qrcode();
			qrcode.setQrcodeErrorCorrect('M');
			qrcode.setQrcodeEncodeMode('B');
			qrcode.setQrcodeVersion(qrcodeVersion);
			byte[] bytesEncoding = strEncoding.getBytes("utf-8");
			if (bytesEncoding.length > 0 && bytesEncoding.length < 120) {
				boolean[][] bEncoding = qrcode.calQrcode(bytesEncoding);
				drawQRCode(bEncoding, getResources().getColor(R.drawable.black));
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Same as the two-argument form, except the fill color comes from the given resource id.
	 */
	public void AndroidQREncode(String strEncoding, int qrcodeVersion, int colorId) {
		try {
			Qrcode qrcode = new Qrcode();
			qrcode.setQrcodeErrorCorrect('M');
			qrcode.setQrcodeEncodeMode('B');
			qrcode.setQrcodeVersion(qrcodeVersion);
			byte[] bytesEncoding = strEncoding.getBytes("utf-8");
			if (bytesEncoding.length > 0 && bytesEncoding.length < 120) {
				boolean[][] bEncoding = qrcode.calQrcode(bytesEncoding);
				drawQRCode(bEncoding, getResources().getColor(colorId));
			}
		} catch (Exception e) {
			Log.i(TAG, e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Treats the matrix as square and indexed [column][row], drawing each true module as a 9-pixel
	 * square offset 22 pixels from the top-left. For version 4 (33 modules), column 0 spans x 22
	 * to 31 and column 32 spans x 310 to 319. lockCanvas needs a live surface, so this must run
	 * after surfaceCreated.
	 */
	private void drawQRCode(boolean[][] bRect, int colorFill) {
		int intPadding = 20;
		
		Canvas canvas = mSurfaceHolder.lockCanvas();
		// Clearing to white first wipes out any earlier code, which may cover more area than the
		// new one.
		canvas.drawColor(getResources().getColor(R.drawable.white));
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(colorFill);
		paint.setStrokeWidth(1);
		for (int i = 0; i < bRect.length; i++) {
			for (int j = 0; j < bRect.length; j++) {
				if (bRect[j][i]) {

					canvas.drawRect(new Rect(j * 9 + intPadding + 2, i * 9
							+ intPadding + 2, j * 9 + intPadding + 2 + 9, i
							* 9 + intPadding + 2 + 9), paint);
				
				}
			}
		}
		    
		mSurfaceHolder.unlockCanvasAndPost(canvas);
	}

	public void mMakeTextToast(String str, boolean isLong) {
		if (isLong) {
			Toast.makeText(this, str, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
		}
	}

	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
		Log.i(TAG, "Surface Changed");
	}

	/**
	 * The first point at which drawing works; a userfbid loaded in onCreate is encoded here.
	 */
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		if (!userfbid.equals("")) {
			AndroidQREncode("fb://profile/" + userfbid,4);
		} else {
			AndroidQREncode("fb://page/244166949032491",4);
		}
		Log.i(TAG, "Surface Changed");
	}

	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		Log.i(TAG, "Surface Destroyed");
	}

	public boolean checkInternetConnection() {
		ConnectivityManager cm = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no active network, which gives false.
		return ni != null && ni.isConnected();
	}

	/**
	 * Blocks on the network, so it runs on worker threads, and also during onCreate under the
	 * permissive thread policy; decodeStream returns null when the data is not an image.
	 */
	private Bitmap getURLbitmap(String imageUrl) throws IOException {
		URL url = new URL(imageUrl);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.connect();
		InputStream is = conn.getInputStream();
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		is.close();
		return bitmap;
	}

	ProgressDialog mypDialog;
	boolean processing = false;

	/**
	 * Does nothing when mypDialog is null, so a second call after the first has no effect; if
	 * dismissing throws, the activity is finished instead.
	 */
	protected void removeProgressBar() {
		if (mypDialog != null) {
			processing = false;
			try {
				mypDialog.dismiss();
			} catch (Exception ex) {
				finish();
			}
			mypDialog = null;
		}

	}

	/**
	 * The dialog is built on the UI thread and can be cancelled by the user. Its callers are on
	 * the UI thread, so it is built before this returns and a later removal finds it.
	 */
	private void showProgressBar() {
		processing = true;
		runOnUiThread(new Runnable() {
			public void run() {
				try {
					mypDialog = new ProgressDialog(Index.this);
					mypDialog
							.setProgressStyle(ProgressDialog.STYLE_SPINNER);

					mypDialog.setTitle("");
					mypDialog
							.setMessage(getResources().getString(R.string.textLoading));
					mypDialog.setIndeterminate(false);
					mypDialog.setCancelable(true);
					mypDialog.show();
				} catch (Exception ex) {
				}
			}
		});
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// The single item uses id 0, which onOptionsItemSelected maps to reopening the settings
		// dialog.
		menu.add(Menu.NONE, 0, Menu.NONE, getResources().getString(R.string.textSetting));
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0: {
			dialogTips.show();
		}
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Saves the Facebook session to SessionStore when told that authorization succeeded; failures
	 * are ignored.
	 */
	public class SampleAuthListener implements SessionEvents.AuthListener {

        public void onAuthSucceed() {
        	SessionStore.save(facebook, Index.this.getApplicationContext());
        	
        }

        public void onAuthFail(String error) {
            
        }
    }
}
