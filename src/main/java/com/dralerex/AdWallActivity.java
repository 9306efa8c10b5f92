/*
 * Shows a list of apps offered for download, drives each row's download, install, open and reward
 * actions, and keeps the rows in step with download broadcasts. onCreate calls initViews, which
 * reads settings from the app's Document folder, and then loadAppList. loadAppList builds the list
 * on a background thread from a cached or fetched JSON array and posts message 0 or 1 to handler,
 * which sets up the list on the main thread. The inner AppListAdapter binds the rows, loads icons
 * only while the list is idle, and registers DownloadReceiver. The receiver updates both the
 * DataInfo objects and any matching row views still on screen. Row state lives in DataInfo fields,
 * so a recycled view is always redrawn from the list.
 */
package com.dralerex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.xml.PrintLog;
import org.dorvoza.ClientInfo;
import org.dorvoza.DataInfo;
import org.dorvoza.Function;
import org.dorvoza.ResourceUtil;
import org.dorvoza.SyncImageLoader;
import org.dorvoza.SyncImageLoader.OnImageLoadListener;

public class AdWallActivity extends Activity {

	Context context;
	ListView listView1;
	RelativeLayout relativeLayout;
	Button backButton, againButton;
	TextView pointTextView, loadingTextView, barTitleTextView;
	ProgressBar progressBar;
	AppListAdapter adapter;
	Bitmap defaultBitmap;
	Function fun = new Function();
	/**
	 * Icon cache directory on external storage, handed to SyncImageLoader.
	 */
	private final String CACHE_ICON = Environment.getExternalStorageDirectory() + "/.FileData/icon/";// 缓存icon的路径
	/**
	 * Holds the names of every package seen so far, each followed by '#', for example "a.b#c.d#".
	 * loadAppList only ever appends to it.
	 */
	private final String PACKAGE_NAME = Environment.getExternalStorageDirectory() + "/.FileData/.data/_pn";// 添加的软件包列表
	private String SELF_PATH = "";
	/**
	 * Filled on the first load. Once it is non-empty, a retry skips the installed-package scan.
	 */
	private String allPackage = "";

	/**
	 * Entries whose package is in allPackage. With points shown, this also needs a .Sign file and
	 * an installed version code.
	 */
	List<DataInfo> alreadyAppList = new ArrayList<DataInfo>();
	/**
	 * Entries not yet in allPackage, listed after the installed ones.
	 */
	List<DataInfo> deliverAppList = new ArrayList<DataInfo>();
	List<DataInfo> allAppList = new ArrayList<DataInfo>();

	/**
	 * Taken from the launching intent. When true, point counts are hidden, and list type 3 with
	 * its own cache file is used instead of type 2.
	 */
	boolean isGonePoint = false;// 是否消去掉积分
	/**
	 * Replaced by fun.getCid before the list URL is built.
	 */
	int cid = 1;// 渠道id

	/**
	 * Set in the AppListAdapter constructor. It stays null if no adapter was ever built, which
	 * onDestroy checks.
	 */
	AppListAdapter.DownloadReceiver downloadReceiver;
	String DocumentPath = "";
	String domain = "";
	String CurrencyName = "";// 货币名称

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there.
	 * The worker thread in loadAppList sends 0 on success and 1 on any failure.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				// An empty result sets no adapter. The loading overlay is still hidden, which
				// leaves an empty list.
				if (allAppList.size() != 0) {
					adapter = new AppListAdapter(allAppList, listView1);
					listView1.setAdapter(adapter);
				}
				new Handler().postDelayed(runnable, 50);
				relativeLayout.setVisibility(View.GONE);
			} else if (msg.what == 1) {
				// Failure path: the progress bar is hidden and the retry button is shown, so the
				// user can call loadAppList again.
				loadingTextView.setText(fun.toDecode("E58AA0E8BDBDE5A4B1E8B4A5EFBC8CE8AFB7E782B9E587BBE9878DE696B0E58AA0E8BDBDE38082"));
				progressBar.setVisibility(View.GONE);
				againButton.setVisibility(View.VISIBLE);
			}
		};
	};

	Runnable runnable = new Runnable() {
		public void run() {
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be set before initViews looks up views. loadAppList runs last because
		// handler touches those views.
		setContentView(ResourceUtil.getLayoutId(AdWallActivity.this,
				"abdbehaa_show_box"));
		initViews();
		loadAppList();
	}

	// ----------------------------控件初始化和监听部分----------------------------
	private void initViews() {
		context = AdWallActivity.this;
		// Sibling of the files directory. For example, files at /data/data/pkg/files gives
		// /data/data/pkg/Document.
		DocumentPath = context.getFilesDir().getParent() + "/Document";
		// ----------------------------网站
		domain = fun.toDecode(fun.readfile(DocumentPath + "/main.bat"));
		// Anything shorter than five characters, including a missing or empty main.bat, falls back
		// to the built-in domain.
		if (domain.length() < 5) {
			domain = fun.toDecode("687474703A2F2F6170702E797361706B2E636F6D");
		}
		// ----------------------------获取控件对象
		isGonePoint = getIntent().getBooleanExtra("isGonePoint", false);

		String unitPath = DocumentPath + "/_unit";// 货币单位地址
		CurrencyName = fun.readfile(unitPath);
		// An empty _unit file falls back to a built-in currency name.
		if (CurrencyName.length() == 0) {
			CurrencyName = fun.toDecode("E7A7AFE58886");
		}
		// Trailing slash so that appending a package name plus ".Sign" yields a per-package file
		// path.
		SELF_PATH = getFilesDir().getPath() + "/";

		File file = new File(Environment.getExternalStorageDirectory()
				+ "/.FileData/.data/");
		// isFile is false both for a directory and for a missing path, so mkdirs runs on every
		// start. It has no effect when the folders already exist.
		if (!file.isFile()) {
			file.mkdirs();// 创建存储路径的文件夹
		}
		// Shown in a row until its icon loads, and again when loading the icon fails.
		defaultBitmap = fun.getImageFromAssetsFile(context,
				"abdbehaa_lefticon.bin");// 初始化默认图片

		relativeLayout = (RelativeLayout) findViewById(ResourceUtil.getId(
				context, "abdbehaa_show_box_relativeLayout"));// 初始化中进度条和说明
		listView1 = (ListView) findViewById(ResourceUtil.getId(context,
				"abdbehaa_show_box_listview1"));
		progressBar = (ProgressBar) findViewById(ResourceUtil.getId(context,
				"abdbehaa_show_box_progressbar"));
		loadingTextView = (TextView) findViewById(ResourceUtil.getId(context,
				"abdbehaa_show_box_loading_textview"));
		loadingTextView.setText(fun
				.toDecode("E58AA0E8BDBDE695B0E68DAEE4B8AD2E2E2EE8AFB7E7A88DE7AD89E38082"));

		barTitleTextView = (TextView) findViewById(ResourceUtil.getId(context,
				"abdbehaa_show_box_bartitle"));
		barTitleTextView.setText(fun
				.toDecode("E4B88BE8BDBDE7B2BEE59381E8BDAFE4BBB62CE5858DE8B4B9E88EB7E58F96")
				+ CurrencyName);// 设置标题

		againButton = (Button) findViewById(ResourceUtil.getId(context,
				"abdbehaa_show_box_again_load"));
		againButton.setText(fun.toDecode("E782B9E587BBE9878DE696B0E58AA0E8BDBD"));

		backButton = (Button) findViewById(ResourceUtil.getId(context,
				"abdbehaa_show_box_backbutton"));// 返回按钮
		backButton.setText(fun.toDecode("E8BF94E59B9E"));

		pointTextView = (TextView) findViewById(ResourceUtil.getId(context,
				"abdbehaa_show_box_pointTextView"));
		// Point balance is read back through fun.readDeCode, which yields an int.
		pointTextView.setText(CurrencyName
				+ ":"
				+ fun.readDeCode(DocumentPath + "/feeling.j"));
		// Hide-points mode removes the balance and switches the title text.
		if (isGonePoint) {
			pointTextView.setVisibility(View.GONE);
			barTitleTextView.setText(fun
					.toDecode("E7BBBFE889B2E4BC98E8B4A8E7B2BEE59381E8BDAFE4BBB6E68EA8E88D90"));
		}
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});

		againButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Retry resets the loading UI and reruns the whole load. The package scan is
				// skipped because allPackage is already filled.
				againButton.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
				loadingTextView
						.setText(fun.toDecode("E9878DE696B0E58AA0E8BDBDE695B0E68DAEE4B8AD2E2E2EE8AFB7E7A88DE7AD89E38082"));
				loadAppList();
			}
		});

		// 是否弹出对话框
		boolean isDialog = getIntent().getBooleanExtra("isDialog", false);
		// Optional dialog requested by the caller. The displayed balance has addPoint taken off: a
		// stored 120 with addPoint 20 shows 100. The dialog cannot be cancelled, so only its
		// button closes it, and that button opens packageName.
		if (isDialog) {
			String message = getIntent().getStringExtra("message");
			final String packageName = getIntent()
					.getStringExtra("packageName");
			int addPoint = getIntent().getIntExtra("addPoint", 0);
			int selfPoint = fun.readDeCode(DocumentPath + "/feeling.j");
			selfPoint = selfPoint - addPoint;
			pointTextView.setText(CurrencyName + ":" + selfPoint);
			AlertDialog.Builder ab = new AlertDialog.Builder(this)
					.setTitle(fun.toDecode("E6B8A9E9A6A8E68F90E7A4BA"))
					.setMessage(message + "")
					.setPositiveButton(
							fun.toDecode("E7A1AEE5AE9A"),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									fun.openApp(context, packageName);
								}
							}).setCancelable(false);
			ab.show();
		}

	}

	// ----------------------------功能逻辑实现部分----------------------------
	private void loadAppList() {
		// All work runs off the main thread. Every result or error reaches the UI only through
		// handler messages.
		new Thread(new Runnable() {
			public void run() {
				try {// ---开始
						// 读取列表
					if (allPackage.length() == 0) {
						allPackage = fun.readfile(PACKAGE_NAME);
						boolean isFindPkg = false;
						PackageManager packageManager = getPackageManager();
						List<PackageInfo> list = packageManager
								.getInstalledPackages(PackageManager.GET_PERMISSIONS);
						for (PackageInfo packageInfo : list) {
							String packageName = packageInfo.packageName + "#";// 获取程序包名字

							if (!("#" + allPackage).contains("#" + packageName)) {
								allPackage += packageName;
								isFindPkg = true;
							}
						}

						if (isFindPkg) {
							fun.savafile(PACKAGE_NAME, allPackage);
						}
					}
					String wallInfoPath = DocumentPath + "/_2t.cn";// 广告墙信息
					// Type 2 and its cache file by default; hide-points mode uses type 3 and a
					// separate cache.
					int type = 2;
					if (isGonePoint) {
						wallInfoPath = DocumentPath + "/_3t.cn";
						type = 3;
					}
					// 是否强制联网取值
					String wallInfo = fun.readfile(wallInfoPath);
					int versionNum = fun.getVersionNumb(wallInfo);// 本地版本号
					File file = new File(wallInfoPath);

					String Client_html = fun.readfile(DocumentPath
							+ "/Client.ct");
					Client_html = fun.toDecode(Client_html);
					// Without "clientVer" in the client info the cache file is deleted, which
					// forces the network branch. A text that is not valid JSON makes the
					// JSONObject constructor throw, and the outer catch then sends 1.
					if (!Client_html.contains("clientVer")) {
						if (PrintLog.isPrintLog) {
							System.out.println("client="
									+ context.getPackageName()
									+ "---client info is null----------->");
						}
						file.delete();
					}
					// ------------------------创建渠道id
					cid = fun.getCid(context);
					JSONObject jsonObject = new JSONObject(Client_html);
					ClientInfo clientInfo = fun.getClientInfo(jsonObject);
					String html;

					// The cache is used only when its stored version equals the client's
					// adVersionNumb and the file exists. A cached 3 against a current 4, for
					// example, fetches again.
					if (clientInfo.adVersionNumb == versionNum && file.isFile()) {
						html = fun.getJosnInfo(wallInfo);
						html = fun.toDecode(html);
						if (PrintLog.isPrintLog) {
							System.out
									.println("client="
											+ context.getPackageName()
											+ "---bfcdabcggdh local read info----------->");
						}
					} else {
						// Query built from domain, list type, channel id and the suffix returned
						// by fun.getMccWifi.
						String url = domain
								+ "/json/advertise_list.jsp?type="
								+ type
								+ "&cid="
								+ cid
								+ fun.getMccWifi(context);
						html = fun.geturldecode(url, "UTF-8");
						if (PrintLog.isPrintLog) {
							System.out
									.println("client="
											+ context.getPackageName()
											+ "---bfcdabcggdh network read info----------->");
						}
					}
					// The result must contain "title" and pass fun.checkJson. Otherwise the cache
					// is deleted so that the next attempt goes to the network, and the failure
					// message is sent.
					if (html.contains("title") && fun.checkJson(html)) {

						try {

							String encodedHtml = fun.toEncode(html);

							// Rewritten on every successful load, even one read from cache. It is
							// stamped with the current adVersionNumb so the next load can match it
							// at the version check.
							encodedHtml = "version="
									+ clientInfo.adVersionNumb
									+ "\n<JosnInfo>" + encodedHtml
									+ "</JosnInfo>";
							fun.savafile(wallInfoPath, encodedHtml);

							JSONArray array = new JSONArray(html);
							// Sublists are cleared so a repeated load starts this pass empty.
							alreadyAppList.clear();
							deliverAppList.clear();

							for (int i = 0; i < array.length(); i++) {
								JSONObject json = array.getJSONObject(i);
								DataInfo datainfo = fun.getDataInfo(json);
								// Same '#'-wrapped whole-name test as the package scan.
								if (("#" + allPackage).contains("#"
										+ datainfo.appPackage + "#")) {
									// In hide-points mode, installed entries are dropped: they go
									// into neither sublist.
									if (!isGonePoint) {

										String pkgPath = SELF_PATH
												+ datainfo.appPackage + ".Sign";
										boolean isFile = new File(pkgPath)
												.isFile();
										// Listed only while the package's .Sign file exists and
										// fun.getVersionCode does not return -1 for it.
										if (isFile
												&& fun.getVersionCode(context,
														datainfo.appPackage) != -1) {
											final String time = fun
													.readfile(pkgPath);
											final String now = new SimpleDateFormat(
													"yyyy-MM-dd HH:mm:ss")
													.format(new Date());
											// The .Sign file holds a "yyyy-MM-dd HH:mm:ss"
											// timestamp. The reward is point / 5 in integer
											// division, so point 50 gives 10 and point 4 gives 0.
											long days = fun.getTwoDay(now,
													time);
											if (days >= 1) {// 已满1天
												datainfo.setButtonText(fun
														.toDecode("E7ADBEE588B0"));
												datainfo.setShortMemo(fun
														.toDecode("E9A9ACE4B88AE7ADBEE588B0E5A596E58AB1")
														+ (datainfo.point / 5)
														+ CurrencyName);
											} else {
												// Hours left before claiming: with 5 hours elapsed
												// by fun.getHour, the row shows 19.
												int hour = 24 - fun.getHour(
														now, time);
												datainfo.setButtonText(fun
														.toDecode("E68993E5BC80"));
												datainfo.setShortMemo(hour
														+ fun.toDecode("E5B08FE697B6E5908EE7ADBEE588B0E5A596E58AB1")
														+ (datainfo.point / 5)
														+ CurrencyName);

											}
											// Installed rows show the info layout, hide the
											// progress layout and hide the point count.
											datainfo.setLinearLayout0(View.VISIBLE);
											datainfo.setLinearLayout1(View.GONE);
											datainfo.setPointGone(View.GONE);
											alreadyAppList.add(datainfo);
										}
									}
								} else {// 未安装软件列表
									// Rows not yet installed get the label that the first button
									// branch matches. Their points show unless hide-points mode is
									// on.
									datainfo.setLinearLayout0(View.VISIBLE);
									datainfo.setLinearLayout1(View.GONE);
									datainfo.setButtonText(fun
											.toDecode("E4B88BE8BDBD"));
									if (isGonePoint) {
										datainfo.setPointGone(View.GONE);
									} else {
										datainfo.setPointGone(View.VISIBLE);
									}
									deliverAppList.add(datainfo);
								}
							}

							// Installed entries are placed before not-yet-installed ones.
							allAppList.addAll(alreadyAppList);
							allAppList.addAll(deliverAppList);

							handler.sendEmptyMessage(0);
						} catch (JSONException e) {
							handler.sendEmptyMessage(1);
							e.printStackTrace();
						}
					} else {
						file.delete();
						handler.sendEmptyMessage(1);
					}

				} catch (Exception e) {
					handler.sendEmptyMessage(1);
					e.printStackTrace();
				}
			}

		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver was registered on this activity's context, so it is unregistered here. It
		// is null when no adapter was built.
		if (downloadReceiver != null) {
			unregisterReceiver(downloadReceiver);
		}
	}

	/**
	 * Binds DataInfo rows and keeps a reference to the list it is given, so its changes land in
	 * allAppList. Other code reaches it through the activity's adapter field.
	 */
	class AppListAdapter extends BaseAdapter {

		List<DataInfo> list = new ArrayList<DataInfo>();
		ViewTag viewTag;
		SyncImageLoader syncImageLoader;
		ListView mListView;

		public AppListAdapter(List<DataInfo> list, ListView mListView) {

			this.list = list;
			this.mListView = mListView;
			syncImageLoader = new SyncImageLoader(context, CACHE_ICON);
			// Icon loading follows the scroll state, so the adapter must own the list's scroll
			// listener.
			this.mListView.setOnScrollListener(onScrollListener);

			downloadReceiver = new DownloadReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("ghbdcacb.abjakfjkckb.jjjoaegmlfabbka");
			filter.addAction("bibkabkaaaf.hfhgacah.bdhaeeefd");
			// The first action carries download progress extras keyed by download URL; the second
			// carries packageName once a package is installed.
			context.registerReceiver(downloadReceiver, filter);
		}

		/**
		 * Rows are found by the position tag set on the icon in getView. A row that has scrolled
		 * away returns null and is skipped. A loaded bitmap is kept on the DataInfo so later binds
		 * reuse it.
		 */
		OnImageLoadListener imageLoadListener = new OnImageLoadListener() {

			public void onImageLoad(Integer position, Bitmap bitmap) {
				View view = adapter.mListView.findViewWithTag(position);
				if (view != null) {
					ImageView iv = (ImageView) view.findViewById(ResourceUtil
							.getId(context, "abdbehaa_show_box_item_imageview"));
					iv.setImageBitmap(bitmap);
					adapter.list.get(position).setBitmap(bitmap);// 在adapter里也保存一份
				}
			}

			// Nothing is cached on error, so the next bind of that row requests the icon again.
			public void onError(Integer position) {
				View view = adapter.mListView.findViewWithTag(position);
				if (view != null) {
					ImageView iv = (ImageView) view.findViewById(ResourceUtil
							.getId(context, "abdbehaa_show_box_item_imageview"));
					iv.setImageBitmap(defaultBitmap);
				}
			}
		};

		OnScrollListener onScrollListener = new OnScrollListener() {

			// 滚动状态改变时调用
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Loading is locked while touching or flinging. On idle, loadImage sets the range
				// and unlocks it.
				switch (scrollState) {
				// 空闲状态
				case OnScrollListener.SCROLL_STATE_IDLE:
					loadImage();// 开始加载图片
					break;
				// 滚动状态
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					syncImageLoader.lock();// 锁定，不让加载图片
					break;
				// 惯性滑动状态
				case OnScrollListener.SCROLL_STATE_FLING:
					syncImageLoader.lock();// 锁定，不让加载图片
					break;
				}

			}

			// 正在滚动时调用，回传值分别是当前第一个可见项的索引，可见项的总数和总项数
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCounts, int totalItemCount) {

			}
		};

		public int getCount() {
			return list.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Linear search for the first entry whose link contains downUrl. Its index is written into
		 * arg0 so the receiver can address the list directly. Returns null when nothing matches.
		 */
		public DataInfo getItemDatainfoByUrl(String downUrl) {
			DataInfo datainfo = null;
			int index = -1;
			for (DataInfo data : list) {
				index++;
				if (data.link.contains(downUrl)) {
					data.setArg0(index);
					datainfo = data;
					break;
				}
			}
			return datainfo;
		}

		/**
		 * Same as the URL search but with an exact package-name match. It also sets arg0.
		 */
		public DataInfo getItemDatainfo(String packageName) {
			DataInfo datainfo = null;
			int index = -1;
			for (DataInfo data : list) {
				index++;
				if (data.appPackage.equals(packageName)) {
					data.setArg0(index);
					datainfo = data;
					break;
				}
			}
			return datainfo;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {

			final DataInfo datainfo = list.get(position);

			// A holder is reused from the recycled view's tag. A fresh one is built and attached
			// only when a new row is inflated.
			viewTag = new ViewTag();
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						ResourceUtil.getLayoutId(context,
								"abdbehaa_show_box_item"), null);
				viewTag.imageView = (ImageView) convertView
						.findViewById(ResourceUtil.getId(context,
								"abdbehaa_show_box_item_imageview"));
				viewTag.button = (Button) convertView.findViewById(ResourceUtil
						.getId(context, "abdbehaa_show_box_item_button"));
				viewTag.pointTextView = (TextView) convertView
						.findViewById(ResourceUtil.getId(context,
								"abdbehaa_show_box_item_point"));
				viewTag.titleTextView = (TextView) convertView
						.findViewById(ResourceUtil.getId(context,
								"abdbehaa_show_box_title"));
				viewTag.linearLayout0 = (LinearLayout) convertView
						.findViewById(ResourceUtil.getId(context,
								"abdbehaa_show_box_linearLayout0"));
				viewTag.sizeTextView = (TextView) convertView
						.findViewById(ResourceUtil.getId(context,
								"abdbehaa_show_box_size"));
				viewTag.versionTextView = (TextView) convertView
						.findViewById(ResourceUtil.getId(context,
								"abdbehaa_show_box_version"));
				viewTag.shortMemoTextView = (TextView) convertView
						.findViewById(ResourceUtil.getId(context,
								"abdbehaa_show_box_shortMemo"));
				viewTag.linearLayout1 = (LinearLayout) convertView
						.findViewById(ResourceUtil.getId(context,
								"abdbehaa_show_box_linearLayout1"));
				viewTag.title1TextView = (TextView) convertView
						.findViewById(ResourceUtil.getId(context,
								"abdbehaa_show_box_title1"));
				viewTag.percentageTextView = (TextView) convertView
						.findViewById(ResourceUtil.getId(context,
								"abdbehaa_show_box_percentage"));
				viewTag.progressBar = (ProgressBar) convertView
						.findViewById(ResourceUtil.getId(context,
								"abdbehaa_show_box_progressBar"));

				convertView.setTag(viewTag);
			} else {
				viewTag = (ViewTag) convertView.getTag();
			}

			// Position tag that the icon callbacks use to find this row.
			viewTag.imageView.setTag(position);
			// A cached bitmap is shown directly. Otherwise the default is shown and a load is
			// requested for this position.
			if (datainfo.bitmap == null) {
				viewTag.imageView.setImageBitmap(defaultBitmap);
				syncImageLoader.loadImage(position, datainfo.logo,
						imageLoadListener);
			} else {
				viewTag.imageView.setImageBitmap(datainfo.bitmap);
			}

			viewTag.button.setText(datainfo.ButtonText);
			viewTag.pointTextView.setText(datainfo.point + CurrencyName);
			viewTag.pointTextView.setVisibility(datainfo.pointGone);

			viewTag.linearLayout0.setVisibility(datainfo.linearLayout0);
			viewTag.titleTextView.setText(datainfo.title);
			viewTag.sizeTextView.setText(fun.toDecode("E5A4A7E5B08F3A")
					+ datainfo.size);
			viewTag.versionTextView.setText(fun.toDecode("E78988E69CAC3A")
					+ datainfo.appVer);
			viewTag.shortMemoTextView.setText(datainfo.shortMemo);

			viewTag.linearLayout1.setVisibility(datainfo.linearLayout1);
			viewTag.progressBar.setProgress(datainfo.percentage);

			if (isGonePoint) {
				viewTag.title1TextView.setText(datainfo.title);
			} else {
				viewTag.title1TextView.setText(
								fun.toDecode("E4B88BE8BDBDE5AE8CE68890E9A9ACE4B88AE5AE89E8A385E58DB3E58FAFE88EB7E5BE97") + CurrencyName);
			}
			viewTag.percentageTextView.setText(datainfo.percentageText);

			// Each tag is a DataInfo field so that DownloadReceiver can find this row's views with
			// findViewWithTag: link for the button, logo and shortMemo for the two layouts,
			// appPackage for the bar, title for the percentage text.
			viewTag.button.setTag(datainfo.link);
			viewTag.linearLayout0.setTag(datainfo.logo);
			viewTag.linearLayout1.setTag(datainfo.shortMemo);
			viewTag.progressBar.setTag(datainfo.appPackage);
			viewTag.percentageTextView.setTag(datainfo.title);

			// Captured as final because the viewTag field is overwritten by the next getView call.
			final ViewTag rowTag = viewTag;// 本行的控件
			viewTag.button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Chooses the action by the current button label. This branch matches the
					// label given to not-installed rows in loadAppList, or the one
					// DownloadReceiver sets when a download stops. It starts DownloadService.
					if (datainfo.ButtonText.contains(fun.toDecode("E4B88BE8BDBD"))
							|| datainfo.ButtonText.contains(fun
									.toDecode("E7BBA7E7BBAD"))) {
						// Both the DataInfo and the visible views are changed, so the waiting
						// state survives view recycling.
						datainfo.setLinearLayout0(View.GONE);
						datainfo.setLinearLayout1(View.VISIBLE);
						datainfo.setButtonText(fun
								.toDecode("E7AD89E5BE85"));
						datainfo.setPercentageText(fun.toDecode("E88EB7E58F96E4BFA1E681AFE4B8AD2E2E2E"));

						rowTag.linearLayout0.setVisibility(View.GONE);
						rowTag.linearLayout1.setVisibility(View.VISIBLE);
						rowTag.button.setText(fun
								.toDecode("E7AD89E5BE85"));
						rowTag.percentageTextView.setText(fun
								.toDecode("E88EB7E58F96E4BFA1E681AFE4B8AD2E2E2E"));

						Intent intent = new Intent();
						intent.setClass(context, DownloadService.class);
						intent.putExtra("downUrl", datainfo.link);
						intent.putExtra("point", datainfo.point);
						intent.putExtra("secondOpen", datainfo.secondOpen);
						intent.putExtra("PointType", datainfo.adPointType);
						intent.putExtra("title", datainfo.title);// 名称
						intent.putExtra("position", position);
						intent.putExtra("packageName", datainfo.appPackage);
						intent.putExtra("tag", "showBox");

						int type = 2;
						if (isGonePoint) {
							type = 3;
						}
						intent.putExtra("type", type);

						// Same path formula as the install branch. Package com.x at version 1.2
						// gives .FileData/.downfile/com.x_1.2.apk.
						String savePath = Environment
								.getExternalStorageDirectory()
								+ "/.FileData/.downfile/"
								+ datainfo.appPackage
								+ "_"
								+ datainfo.appVer + ".apk";
						intent.putExtra("savePath", savePath);

						context.startService(intent);
						adapter.notifyDataSetChanged();
					} else if (datainfo.ButtonText.contains(fun
							.toDecode("E7ADBEE588B0"))) {
						fun.openApp(context, datainfo.appPackage);

						String pkgPath = SELF_PATH + datainfo.appPackage
								+ ".Sign";
						File file = new File(pkgPath);
						if (file.isFile()) {
							file.delete();

							String path = DocumentPath + "/feeling.j";
							int point = fun.readDeCode(path);// 读取积分(解密)
							// Integer reward: point 50 adds 10 to the stored balance.
							int getPoint = datainfo.point / 5;
							point += getPoint;

							fun.saveEnCode(path, point);// 写入积分(加密)
							Toast.makeText(
									context,
									fun.toDecode("E7ADBEE588B0E68890E58A9FEFBC8CE5B7B2E5A596E58AB1E682A83A")
											+ getPoint + CurrencyName + "。",
									Toast.LENGTH_LONG).show();
							pointTextView.setText(CurrencyName + ":" + point);

							list.get(position).setButtonText(fun
									.toDecode("E68993E5BC80"));
							list.get(position).setShortMemo(fun
											.toDecode("E7ADBEE588B0E68890E58A9FEFBC8CE5B7B2E5A596E58AB1E682A83A")+ 
											getPoint + CurrencyName + "。");
							adapter.notifyDataSetChanged();
						}
					} else if (datainfo.ButtonText.contains(fun
							.toDecode("E5AE89E8A385"))) {
						String savePath = Environment
								.getExternalStorageDirectory()
								+ "/.FileData/.downfile/"
								+ datainfo.appPackage
								+ "_"
								+ datainfo.appVer + ".apk";// 文件地址
						File file = new File(savePath);
						PackageInfo archiveInfo = getPackageManager()
								.getPackageArchiveInfo(savePath, 0);// 只安装列出的软件包
						if (archiveInfo != null
								&& datainfo.appPackage.equals(archiveInfo.packageName)) {
							Intent intent = new Intent();
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setAction(Intent.ACTION_VIEW);// 设置Action
							intent.setDataAndType(Uri.fromFile(file),
									"application/vnd.android.package-archive");// 安装Apk类型
							context.startActivity(intent);
						}

						adapter.notifyDataSetChanged();
					} else if (datainfo.ButtonText.contains(fun
							.toDecode("E68993E5BC80"))) {
						fun.openApp(context, datainfo.appPackage);
					}

				}
			});

			return convertView;
		}

		/**
		 * Holds one row's views so a recycled row skips the findViewById lookups.
		 */
		class ViewTag {
			ImageView imageView;
			Button button;
			TextView pointTextView;

			TextView titleTextView;
			LinearLayout linearLayout0;
			TextView sizeTextView;
			TextView versionTextView;
			TextView shortMemoTextView;

			LinearLayout linearLayout1;
			TextView title1TextView;
			ProgressBar progressBar;
			TextView percentageTextView;

		}

		// 加载可见项前后各10项范围内的图片
		public void loadImage() {
			int start = adapter.mListView.getFirstVisiblePosition() - 10;
			int end = adapter.mListView.getLastVisiblePosition();

			if (end >= getCount()) {
				end = getCount() - 1;
			}
			syncImageLoader.setLoadLimit(start, end + 10);
			syncImageLoader.unlock();
		}

		/**
		 * Registered without a handler, so onReceive runs on the main thread. It mirrors every
		 * change into the list so a rebind shows the same state.
		 */
		class DownloadReceiver extends BroadcastReceiver {

			@Override
			public void onReceive(Context context, Intent intent) {
				Bundle bundle = intent.getExtras();
				if (intent.getAction().contains(
						"ghbdcacb.abjakfjkckb.jjjoaegmlfabbka")) {
					float size = bundle.getFloat("size");// 获取已下载大小
					float fileSize = bundle.getFloat("fileSize");// 获取文件大小
					int speed = bundle.getInt("speed");// 下载速度
					String downUrl = bundle.getString("downUrlTag");// 获取下载地址
					int percentage = bundle.getInt("percentage");// 获取下载百分比;
					DataInfo datainfo = adapter.getItemDatainfoByUrl(downUrl);
					// The row views are looked up by the tags set in getView. They are null when
					// the row is off screen.
					if (datainfo != null && datainfo.arg0 != -1) {
						LinearLayout linearLayout0 = (LinearLayout) mListView
								.findViewWithTag(datainfo.logo);
						LinearLayout linearLayout1 = (LinearLayout) mListView
								.findViewWithTag(datainfo.shortMemo);
						ProgressBar progressBar = (ProgressBar) mListView
								.findViewWithTag(datainfo.appPackage);
						TextView textView = (TextView) mListView
								.findViewWithTag(datainfo.title);
						Button button = (Button) mListView
								.findViewWithTag(datainfo.link);

						boolean isStop = bundle.getBoolean("isStop");
						// A stopped download gets the label that the first click branch accepts,
						// so tapping resumes it. A toast is shown when fun.getActiveNetwork
						// returns null.
						if (isStop) {
							String ButtonText = fun
									.toDecode("E7BBA7E7BBAD");

							if (button != null) {
								button.setText(ButtonText);
							}
							list.get(datainfo.arg0).setButtonText(ButtonText);

							String percentageText = fun
									.toDecode("E4B88BE8BDBDE5A4B1E8B4A5EFBC8CE8AFB7E782B9E587BBE38090E7BBA7E7BBADE38091E9878DE696B0E4B88BE8BDBD");
							if (textView != null) {
								textView.setText(percentageText);
							}
							list.get(datainfo.arg0).setPercentageText(
									percentageText);

							NetworkInfo info = fun.getActiveNetwork(context);

							if (info == null) {
								Toast.makeText(
										context,
										fun.toDecode("E7BD91E7BB9CE587BAE78EB0E5BC82E5B8B8EFBC8CE697A0E6B395E4B88BE8BDBDE38082"),
										Toast.LENGTH_LONG).show();
							}

						} else {
							// The label becomes the percentage, for example "45%". The detail line
							// shows size and fileSize in M and the speed in kb/s.
							String ButtonText = percentage + "%";
							list.get(datainfo.arg0).setButtonText(ButtonText);

							String percentageText = fun.toDecode("E5A4A7E5B08F3A") + size
									+ "M/" + fileSize + "M    "
									+ fun.toDecode("E9809FE5BAA63A") + speed + "kb/s";

							// The visible views are changed only when the row's button is on
							// screen. The list data is updated either way.
							if (button != null) {
								button.setText(ButtonText);
								linearLayout0.setVisibility(View.GONE);
								linearLayout1.setVisibility(View.VISIBLE);
								progressBar.setProgress(percentage);
								textView.setText(percentageText);
							}

							list.get(datainfo.arg0)
									.setLinearLayout0(View.GONE);
							list.get(datainfo.arg0).setLinearLayout1(
									View.VISIBLE);
							list.get(datainfo.arg0).setPercentage(percentage);
							list.get(datainfo.arg0).setPercentageText(
									percentageText);

							// At 100 percent the label switches to the one the install click
							// branch matches.
							if (percentage == 100) {

								list.get(datainfo.arg0).setButtonText(
										fun.toDecode("E5AE89E8A385"));

								 list.get(datainfo.arg0).setPercentageText(fun.toDecode("E4B88BE8BDBDE5AE8CE68890EFBC8CE8AFB7E9A9ACE4B88AE5AE89E8A385E38082"));
								 if (button != null) {
								 button.setText(fun
								 .toDecode("E5AE89E8A385"));
								 textView.setText(fun.toDecode("E4B88BE8BDBDE5AE8CE68890EFBC8CE8AFB7E9A9ACE4B88AE5AE89E8A385E38082"));
								 }
							}

						}

					}
				} else if (intent.getAction().contains(
						"bibkabkaaaf.hfhgacah.bdhaeeefd")) {
					// Install broadcast: the entry gets the open label, and in points mode a memo
					// with the point / 5 reward.
					String packageName = bundle.getString("packageName");// 获取包名
					DataInfo datainfo = getItemDatainfo(packageName);
					if (datainfo != null && datainfo.arg0 != -1) {
						datainfo.setLinearLayout0(View.VISIBLE);
						datainfo.setLinearLayout1(View.GONE);
						datainfo.setPointGone(View.GONE);
						datainfo.setButtonText(fun.toDecode("E68993E5BC80"));

						if (isGonePoint) {
							datainfo.setShortMemo(fun.toDecode("E681ADE5969CEFBC8CE5AE89E8A385E68890E58A9FEFBC81"));
						} else {
							datainfo.setShortMemo(fun
											.toDecode("3234E5B08FE697B6E5908EE7ADBEE588B0E5A596E58AB1")
											+ (datainfo.point / 5) + CurrencyName);
						}
						
						// The entry is moved to the top using the index stored by getItemDatainfo,
						// then the list is redrawn.
						adapter.list.remove(datainfo.arg0);
						adapter.list.add(0, datainfo);

						adapter.notifyDataSetChanged();
					}

				}

			}

		}

	}

}
