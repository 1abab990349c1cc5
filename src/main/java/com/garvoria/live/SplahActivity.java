/*
 * Gates entry to the app: a child listener on the garvoria node fills records and keys, and a
 * timer then replaces the spinner with a card. A tap on button1 checks the loaded "events", "remo
 * state" and "ver state" records in a fixed order: login code, then remote state, then version.
 * The result is HomeActivity through go, GetlinkActivity, or a dialog. go copies ad and numbered
 * fields from the events record into the Sp preferences before HomeActivity starts, and
 * initializeLogic first scans installed packages against a list and blocks use with an exit-only
 * dialog on a match.
 */
package com.garvoria.live;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This is the launch screen. It loads the garvoria records from Firebase, checks the stored login
 * code, the remote state and the app version, and then either opens HomeActivity, shows a notice
 * or update dialog, or redirects.
 */
public class SplahActivity extends AppCompatActivity {
	
	/**
	 * One timer thread shared by every scheduled reveal task; its tasks run off the UI thread, so
	 * they hand view work back through runOnUiThread.
	 */
	private Timer _timer = new Timer();
	
	private LinearLayout linear1;
	private LinearLayout linear3;
	private LinearLayout linear7;
	private LinearLayout linear2;
	private LinearLayout linear5;
	private TextView textview2;
	private Button decline;
	private Button go;
	private ImageView imageview1;
	private LinearLayout linear10;
	private LinearLayout linear9;
	private CardView cardview1;
	private ProgressBar progressbar1;
	private Button button1;
	
	private FirebaseDatabase _firebase = FirebaseDatabase.getInstance();
	
	/**
	 * Private preferences file named "Sp"; it holds "ver" (rewritten on each launch), "login"
	 * (compared with the remote code) and the values go copies for the next screen.
	 */
	private SharedPreferences Sp;
	private RequestNetwork accessToken;
	private RequestNetwork.RequestListener _accessToken_request_listener;
	private AlertDialog.Builder defaultDialog;
	private AlertDialog.Builder noticeDialog;
	private AlertDialog.Builder updateDialog;
	private AlertDialog.Builder newVersionDialog;
	private AlertDialog.Builder duplicateDialog;
	private String Key = "";
	private String Email = "";
	private HashMap<String, Object> body = new HashMap<>();
	private String end = "";
	private HashMap<String, Object> AccessToken = new HashMap<>();
	private String ACCESS_TOKEN = "";
	private String JWT_Generate = "";
	private String JWT_Generated = "";
	private double dark = 0;
	private HashMap<String, Object> pendingData = new HashMap<>();
	private double connectionFlag = 0;
	private double launchFlag = 0;
	/**
	 * Maps read from the garvoria children, found by the index of their child key in keys.
	 */
	private ArrayList<HashMap<String, Object>> records = new ArrayList<>();
	/**
	 * Child keys of garvoria in arrival order; keys.indexOf(name) gives the position of that
	 * record in records, or -1 when the name has not arrived yet.
	 */
	private ArrayList<String> keys = new ArrayList<>();
	/**
	 * Reused for both HomeActivity and GetlinkActivity; setClass replaces the target each time,
	 * while extras put earlier stay on the intent.
	 */
	private Intent intent = new Intent();
	private ObjectAnimator fadeAnimator = new ObjectAnimator();
	private ObjectAnimator slideAnimator = new ObjectAnimator();
	private ObjectAnimator bounceAnimator = new ObjectAnimator();
	private ChildEventListener _remo_child_listener;
	private DatabaseReference remo = _firebase.getReference("remo");
	private TimerTask splashTask;
	private TimerTask revealTask;
	private ObjectAnimator pulseAnimator = new ObjectAnimator();
	private TimerTask idleTask;
	/**
	 * Reused ACTION_VIEW intent that opens the remote update link from both version dialogs.
	 */
	private Intent link = new Intent();
	private ChildEventListener _garvoria_child_listener;
	private TimerTask time;
	/**
	 * Root whose children hold the named records ("events", "ver state", "remo state") that
	 * button1 checks.
	 */
	private DatabaseReference garvoria = _firebase.getReference("garvoria");
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.splah);
		// Listeners are attached here, so loading starts before initializeLogic; Firebase delivers
		// their callbacks on the main thread only after onCreate returns, so the hidden card set
		// at the end of initializeLogic is in place before any reveal runs.
		initialize(_savedInstanceState);
		FirebaseApp.initializeApp(this);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		linear1 = (LinearLayout) findViewById(R.id.linear1);
		linear3 = (LinearLayout) findViewById(R.id.linear3);
		linear7 = (LinearLayout) findViewById(R.id.linear7);
		linear2 = (LinearLayout) findViewById(R.id.linear2);
		linear5 = (LinearLayout) findViewById(R.id.linear5);
		textview2 = (TextView) findViewById(R.id.textview2);
		decline = (Button) findViewById(R.id.decline);
		go = (Button) findViewById(R.id.go);
		imageview1 = (ImageView) findViewById(R.id.imageview1);
		linear10 = (LinearLayout) findViewById(R.id.linear10);
		linear9 = (LinearLayout) findViewById(R.id.linear9);
		cardview1 = (CardView) findViewById(R.id.cardview1);
		progressbar1 = (ProgressBar) findViewById(R.id.progressbar1);
		button1 = (Button) findViewById(R.id.button1);
		Sp = getSharedPreferences("Sp", Activity.MODE_PRIVATE);
		accessToken = new RequestNetwork(this);
		defaultDialog = new AlertDialog.Builder(this);
		noticeDialog = new AlertDialog.Builder(this);
		updateDialog = new AlertDialog.Builder(this);
		newVersionDialog = new AlertDialog.Builder(this);
		duplicateDialog = new AlertDialog.Builder(this);
		
		decline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				
			}
		});
		
		go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Resumes the database connection if it had been taken offline before this screen
				// is left.
				FirebaseDatabase.getInstance().goOnline();
				// Each value is read from the events record and written with commit, which writes
				// synchronously, so every key is stored before HomeActivity starts; this needs
				// "events" in keys and each named field present and non-null.
				Sp.edit().putString("adslink", records.get(keys.indexOf("events")).get("adslink").toString()).commit();
				Sp.edit().putString("adsimage", records.get(keys.indexOf("events")).get("adsimage").toString()).commit();
				Sp.edit().putString("1p", records.get(keys.indexOf("events")).get("1p").toString()).commit();
				Sp.edit().putString("2p", records.get(keys.indexOf("events")).get("2p").toString()).commit();
				Sp.edit().putString("3p", records.get(keys.indexOf("events")).get("3p").toString()).commit();
				Sp.edit().putString("4p", records.get(keys.indexOf("events")).get("4p").toString()).commit();
				Sp.edit().putString("5p", records.get(keys.indexOf("events")).get("5p").toString()).commit();
				Sp.edit().putString("6p", records.get(keys.indexOf("events")).get("6p").toString()).commit();
				Sp.edit().putString("7p", records.get(keys.indexOf("events")).get("7p").toString()).commit();
				Sp.edit().putString("8p", records.get(keys.indexOf("events")).get("8p").toString()).commit();
				Sp.edit().putString("9p", records.get(keys.indexOf("events")).get("9p").toString()).commit();
				Sp.edit().putString("10p", records.get(keys.indexOf("events")).get("10p").toString()).commit();
				Sp.edit().putString("11p", records.get(keys.indexOf("events")).get("11p").toString()).commit();
				Sp.edit().putString("12p", records.get(keys.indexOf("events")).get("12p").toString()).commit();
				Sp.edit().putString("13p", records.get(keys.indexOf("events")).get("13p").toString()).commit();
				Sp.edit().putString("14p", records.get(keys.indexOf("events")).get("14p").toString()).commit();
				Sp.edit().putString("15p", records.get(keys.indexOf("events")).get("15p").toString()).commit();
				// Same copy for the plain numbered fields "1" to "15", which sit beside "1p" to
				// "15p" in the events record.
				Sp.edit().putString("1", records.get(keys.indexOf("events")).get("1").toString()).commit();
				Sp.edit().putString("2", records.get(keys.indexOf("events")).get("2").toString()).commit();
				Sp.edit().putString("3", records.get(keys.indexOf("events")).get("3").toString()).commit();
				Sp.edit().putString("4", records.get(keys.indexOf("events")).get("4").toString()).commit();
				Sp.edit().putString("5", records.get(keys.indexOf("events")).get("5").toString()).commit();
				Sp.edit().putString("6", records.get(keys.indexOf("events")).get("6").toString()).commit();
				Sp.edit().putString("7", records.get(keys.indexOf("events")).get("7").toString()).commit();
				Sp.edit().putString("8", records.get(keys.indexOf("events")).get("8").toString()).commit();
				Sp.edit().putString("9", records.get(keys.indexOf("events")).get("9").toString()).commit();
				Sp.edit().putString("10", records.get(keys.indexOf("events")).get("10").toString()).commit();
				Sp.edit().putString("11", records.get(keys.indexOf("events")).get("11").toString()).commit();
				Sp.edit().putString("12", records.get(keys.indexOf("events")).get("12").toString()).commit();
				Sp.edit().putString("13", records.get(keys.indexOf("events")).get("13").toString()).commit();
				Sp.edit().putString("14", records.get(keys.indexOf("events")).get("14").toString()).commit();
				Sp.edit().putString("15", records.get(keys.indexOf("events")).get("15").toString()).commit();
				launchFlag = 1;
				// finish removes this screen from the back stack, so Back from HomeActivity does
				// not return here.
				intent.setClass(getApplicationContext(), HomeActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				// Resets connectionFlag on every tap before any check runs.
				connectionFlag = 0;
				// The first failing check decides the outcome: no network, then missing records,
				// then login code, then remote state, then version.
				if (SketchwareUtil.isConnected(getApplicationContext())) {
					// All three records must have arrived; if any is missing the tap only shows a
					// toast, and the user can tap again after more children have loaded.
					if ((keys.contains("events") && (keys.contains("ver state") && keys.contains("remo state")))) {
						// The stored login code must equal the code field of the events record;
						// any other value leads to GetlinkActivity below.
						if (Sp.getString("login", "").equals(records.get(keys.indexOf("events")).get("code").toString())) {
							// Only the exact string "on" lets the flow continue; any other state
							// shows the remote msg in a notice dialog whose button just closes it.
							if ("on".equals(records.get(keys.indexOf("remo state")).get("state").toString())) {
								// A local version string equal to "ver new" counts as current and
								// goes straight in. Otherwise the versions are compared as
								// numbers: remote "ver" acts as the lowest accepted version and
								// "ver new" as the latest.
								if (records.get(keys.indexOf("ver state")).get("ver new").toString().equals(Sp.getString("ver", ""))) {
									go.performClick();
								}
								else {
									// True only when remote "ver" is strictly greater than the
									// local version. With local 1.3 and ver "1.4" the update
									// dialog offers only the link or exiting; with ver "1.3" or
									// "1.2" the else branch runs.
									if (!(Double.parseDouble(records.get(keys.indexOf("ver state")).get("ver").toString()) < Double.parseDouble(Sp.getString("ver", ""))) && Double.parseDouble(records.get(keys.indexOf("ver state")).get("ver").toString()) != Double.parseDouble(Sp.getString("ver", ""))) {
										// The builders are fields, so each tap sets title, message
										// and buttons again and then creates a fresh dialog.
										updateDialog.setTitle("تحديث مهم !");
										updateDialog.setMessage(records.get(keys.indexOf("ver state")).get("msg").toString());
										updateDialog.setPositiveButton("تحديث", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface _dialog, int _which) {
												// Opens the link in a viewer app; this activity
												// stays open behind it.
												link.setAction(Intent.ACTION_VIEW);
												link.setData(Uri.parse(records.get(keys.indexOf("ver state")).get("link").toString()));
												startActivity(link);
											}
										});
										updateDialog.setNegativeButton("خروج", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface _dialog, int _which) {
												// finishAffinity closes this activity together with
												// the ones below it in the same task.
												finishAffinity();
											}
										});
										updateDialog.create().show();
									}
									else {
										// This branch is reached when the remote "ver" is at or
										// below the local version. A local version below "ver new"
										// shows a dialog that lets the user skip straight into go;
										// any other local version goes straight into go.
										if (Double.parseDouble(Sp.getString("ver", "")) < Double.parseDouble(records.get(keys.indexOf("ver state")).get("ver new").toString())) {
											// Example: local 1.3 with ver "1.2" and ver new "1.5"
											// reaches this dialog; ver new "1.30" fails the string
											// match above but is not numerically greater, so go
											// runs directly.
											newVersionDialog.setTitle("نسخة جديدة متوفرة !");
											newVersionDialog.setMessage(records.get(keys.indexOf("ver state")).get("msg").toString());
											newVersionDialog.setPositiveButton("تحديث", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface _dialog, int _which) {
													link.setAction(Intent.ACTION_VIEW);
													link.setData(Uri.parse(records.get(keys.indexOf("ver state")).get("link").toString()));
													startActivity(link);
												}
											});
											newVersionDialog.setNegativeButton("تخطي", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface _dialog, int _which) {
													// Skip goes through go as the other success paths
													// do, so the events copy and the HomeActivity launch
													// are shared.
													go.performClick();
												}
											});
											newVersionDialog.create().show();
										}
										else {
											go.performClick();
										}
									}
								}
							}
							else {
								noticeDialog.setTitle("إبلاغ !");
								noticeDialog.setMessage(records.get(keys.indexOf("remo state")).get("msg").toString());
								noticeDialog.setPositiveButton("حسنا", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface _dialog, int _which) {
										
									}
								});
								noticeDialog.create().show();
							}
						}
						else {
							// A login mismatch shows a toast, opens GetlinkActivity with extra
							// "fr" set to "1", and finishes this screen so Back does not return to
							// it.
							intent.setClass(getApplicationContext(), GetlinkActivity.class);
							intent.putExtra("fr", "1");
							SketchwareUtil.showMessage(getApplicationContext(), "تم تغيير كود الدخول تواصل مع المطور لتزويدك به");
							startActivity(intent);
							finish();
						}
					}
					else {
						SketchwareUtil.showMessage(getApplicationContext(), "إتصالك ضعيف حاول مرة أُخرى");
					}
				}
				else {
					SketchwareUtil.showMessage(getApplicationContext(), "فشل الإتصال بالإنترنت");
				}
			}
		});
		
		_accessToken_request_listener = new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String _param1, String _param2, HashMap<String, Object> _param3) {
				final String _tag = _param1;
				final String _response = _param2;
				final HashMap<String, Object> _responseHeaders = _param3;
				
			}
			
			@Override
			public void onErrorResponse(String _param1, String _param2) {
				final String _tag = _param1;
				final String _message = _param2;
				
			}
		};
		
		_remo_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		// Both child listeners are detached in onDestroy.
		remo.addChildEventListener(_remo_child_listener);
		
		_garvoria_child_listener = new ChildEventListener() {
			@Override
			public void onChildAdded(DataSnapshot _param1, String _param2) {
				// Firebase calls onChildAdded once for each child already under garvoria when the
				// listener attaches and again for each later child, so this body runs n times for
				// n children.
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				// The snapshot of this single child is not used; the whole node is read once more,
				// so records reflects every child present at the time of that read.
				garvoria.addListenerForSingleValueEvent(new ValueEventListener() {
					@Override
					public void onDataChange(DataSnapshot _dataSnapshot) {
						// A new list replaces the old one, so each read yields one map per child
						// then present.
						records = new ArrayList<>();
						try {
							GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
							for (DataSnapshot _data : _dataSnapshot.getChildren()) {
								HashMap<String, Object> _map = _data.getValue(_ind);
								records.add(_map);
							}
						}
						catch (Exception _e) {
							// A failed conversion is only logged; records keeps the maps read
							// before the failure.
							_e.printStackTrace();
						}
						// records is looked up by the position of a name in keys, so this key must
						// land at the same index as its map in records. Each added child re-reads
						// the whole garvoria node in child order and appends one key in the same
						// order. After n children both lists hold n entries. If the read fails
						// part way, the key is still appended and records can be shorter than
						// keys.
						keys.add(_childKey);
						// Each added child schedules its own reveal, so the card appears 800 ms
						// after the first read completes and later runs set the same visibility
						// again.
						revealTask = new TimerTask() {
							@Override
							public void run() {
								// TimerTask runs on the timer's thread, and views may only be
								// changed on the UI thread.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {
										progressbar1.setVisibility(View.GONE);
										cardview1.setVisibility(View.VISIBLE);
									}
								});
							}
						};
						_timer.schedule(revealTask, 800);
					}
					@Override
					public void onCancelled(DatabaseError _databaseError) {
					}
				});
			}
			
			@Override
			public void onChildChanged(DataSnapshot _param1, String _param2) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onChildMoved(DataSnapshot _param1, String _param2) {
				
			}
			
			@Override
			public void onChildRemoved(DataSnapshot _param1) {
				GenericTypeIndicator<HashMap<String, Object>> _ind = new GenericTypeIndicator<HashMap<String, Object>>() {};
				final String _childKey = _param1.getKey();
				final HashMap<String, Object> _childValue = _param1.getValue(_ind);
				
			}
			
			@Override
			public void onCancelled(DatabaseError _param1) {
				final int _errorCode = _param1.getCode();
				final String _errorMessage = _param1.getMessage();
				
			}
		};
		garvoria.addChildEventListener(_garvoria_child_listener);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing both listeners stops Firebase from calling back into this activity after it is
		// destroyed.
		remo.removeEventListener(_remo_child_listener);
		garvoria.removeEventListener(_garvoria_child_listener);
	}
	
	private void initializeLogic() {
		// The do/while(false) runs its body once; the inner break only leaves the package loop,
		// and the break at the end leaves the block so the setup below always follows.
		do {
			    // إيقاف التطبيق إذا كان أحد تطبيقات مراقبة الشبكة مثبتاً
			    try {
			        PackageManager pm = getPackageManager();
			        // Flag 0 asks for basic info on every installed package; each packageName is
			        // compared exactly against the listed names.
			        List<ApplicationInfo> apps = pm.getInstalledApplications(0);
			        
			        List<String> blockedApps = Arrays.asList(
			            "com.guoshi.httpcanary", 
			            "com.httpcanary.pro",    
			            "com.reqable.android"    
			        );
			
			        for (ApplicationInfo app : apps) {
			            if (blockedApps.contains(app.packageName)) {
			                String appName = pm.getApplicationLabel(app).toString();
			                Drawable appIcon = pm.getApplicationIcon(app);
			
			                // The dialog body is built in code: the app label in bold, its icon at
			                // 160 by 160 px with 30 px margins above and below, and a message
			                // naming the app.
			                LinearLayout mainLayout = new LinearLayout(this);
			                mainLayout.setOrientation(LinearLayout.VERTICAL);
			                mainLayout.setPadding(50, 50, 50, 50);
			                mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			
			                TextView titleText = new TextView(this);
			                titleText.setText(appName);
			                titleText.setTextSize(22);
			                titleText.setTypeface(null, Typeface.BOLD);
			                titleText.setGravity(Gravity.CENTER);
			                mainLayout.addView(titleText);
			
			                ImageView appIconView = new ImageView(this);
			                appIconView.setImageDrawable(appIcon);
			                LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(160, 160);
			                iconParams.setMargins(0, 30, 0, 30);
			                appIconView.setLayoutParams(iconParams);
			                mainLayout.addView(appIconView);
			
			                TextView messageText = new TextView(this);
			                messageText.setText("المرجو حذف " + appName + " لإستخدام هذا التطبيق");
			                messageText.setTextSize(16);
			                messageText.setTextColor(Color.parseColor("#1A237E"));
			                messageText.setGravity(Gravity.CENTER);
			                mainLayout.addView(messageText);
			
			                AlertDialog.Builder builder = new AlertDialog.Builder(this);
			                builder.setView(mainLayout);
			                // Back and outside taps do not dismiss it, so EXIT, which calls
			                // finishAffinity, is the only way out; the screen underneath keeps
			                // loading meanwhile.
			                builder.setCancelable(false);
			                
			                builder.setPositiveButton("EXIT", new DialogInterface.OnClickListener() {
			                    @Override
			                    public void onClick(DialogInterface dialog, int which) {
			                        finishAffinity();
			                    }
			                });
			
			                AlertDialog dialog = builder.create();
			                dialog.show();
			
			                // getButton is called after show because the dialog's buttons only
			                // exist once it has been shown; before that it returns null.
			                Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
			                positiveButton.setTextColor(Color.WHITE);
			                positiveButton.setTextSize(18);
			                positiveButton.setAllCaps(false); // عشان النص مايتحولش لحروف كبيرة
			                positiveButton.setBackgroundColor(Color.parseColor("#D32F2F")); // تغيير لون الخلفية
			                
			                LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
			                    ViewGroup.LayoutParams.MATCH_PARENT, 
			                    ViewGroup.LayoutParams.WRAP_CONTENT
			                );
			                btnParams.setMargins(20, 30, 20, 0);
			                positiveButton.setLayoutParams(btnParams);
			
			                // كسر الحلقة عشان نعرف بالأبلكيشن الأول اللي يلقاه
			                break; 
			            }
			        }
			    } catch (Exception e) {
			        // Any exception from the scan or the dialog setup ends the scan and shows its
			        // message in a toast; the setup below still runs.
			        Toast.makeText(this, "حدث خطأ: " + e.getMessage(), Toast.LENGTH_LONG).show();
			    }
			break;
		} while (false);
		// Starts launchFlag at 0; go sets it to 1.
		launchFlag = 0;
		// Tints only the spinner's indeterminate drawable; SRC_IN keeps its shape and replaces its
		// colour.
		progressbar1.getIndeterminateDrawable().setColorFilter(Color.parseColor("#3060B2"), PorterDuff.Mode.SRC_IN);
		cardview1.setRadius(25);
		cardview1.setCardElevation(0);
		getWindow().setNavigationBarColor(Color.BLACK);
		// The local version is written on every launch and then read back, so the label shows
		// "v1.3" and the checks in button1 compare against this same value.
		Sp.edit().putString("ver", "1.3").commit();
		textview2.setText("v".concat(Sp.getString("ver", "")));
		// This is the starting state: the spinner shows until a garvoria child has been read and the
		// reveal timer hides it.
		progressbar1.setVisibility(View.VISIBLE);
		cardview1.setVisibility(View.GONE);
	}
	
	@Deprecated
	public void showMessage(String _s) {
		// Uses the application context, so the toast does not depend on this activity still being
		// shown.
		Toast.makeText(getApplicationContext(), _s, Toast.LENGTH_SHORT).show();
	}
	
	@Deprecated
	public int getLocationX(View _v) {
		// Coordinates are relative to the window, not the screen; index 0 of the filled array is
		// x.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[0];
	}
	
	@Deprecated
	public int getLocationY(View _v) {
		// Same window-relative lookup as getLocationX; index 1 of the array is y.
		int _location[] = new int[2];
		_v.getLocationInWindow(_location);
		return _location[1];
	}
	
	@Deprecated
	public int getRandom(int _min, int _max) {
		// Returns a value with both ends included: for 2 and 5, nextInt(4) gives 0 to 3, shifted
		// to 2 to 5. A _max below _min makes the bound non-positive and nextInt throws
		// IllegalArgumentException.
		Random random = new Random();
		return random.nextInt(_max - _min + 1) + _min;
	}
	
	@Deprecated
	public ArrayList<Double> getCheckedItemPositionsToArray(ListView _list) {
		ArrayList<Double> _result = new ArrayList<Double>();
		// Only positions whose flag is true are kept, in ascending position order as the sparse
		// array stores them, each converted to double.
		SparseBooleanArray _arr = _list.getCheckedItemPositions();
		for (int _iIdx = 0; _iIdx < _arr.size(); _iIdx++) {
			if (_arr.valueAt(_iIdx))
			_result.add((double)_arr.keyAt(_iIdx));
		}
		return _result;
	}
	
	@Deprecated
	public float getDip(int _input) {
		// Converts dp to pixels with the current display density; 10 dp at density 2.0 gives 20.0.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, _input, getResources().getDisplayMetrics());
	}
	
	@Deprecated
	public int getDisplayWidthPixels() {
		// Width in pixels from the current display metrics, so it follows the present orientation.
		return getResources().getDisplayMetrics().widthPixels;
	}
	
	@Deprecated
	public int getDisplayHeightPixels() {
		return getResources().getDisplayMetrics().heightPixels;
	}
}
