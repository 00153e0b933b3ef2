/*
 * Screen for composing an alert: the user types text, attaches up to three pictures from the
 * camera or gallery, can record a short video, and can pick a place, while a location client fills
 * in the first GPS fix. Submitting first uploads the pictures in one post. On success it builds a
 * JSON array of messages (text, location, phone, video, then one per returned image URL) and posts
 * it on a background thread to the alarm host, closing the screen when that succeeds. Pictures
 * live in three lists kept in the same index order: bmp, image_path and the static
 * PhotoActivity.bitmap. Every add or delete updates all three and then calls gridviewInit, which
 * rebuilds the picture grid.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.base.BaseFragmentActivity;
import com.velmevo.xyaq.gyxfschool.im.ui.VideoActivity;
import com.velmevo.xyaq.gyxfschool.util.AppShareData;
import com.velmevo.xyaq.gyxfschool.util.Bimp;
import com.velmevo.xyaq.gyxfschool.util.CommonUtil;
import com.velmevo.xyaq.gyxfschool.util.HttpUtils;
import com.velmevo.xyaq.gyxfschool.util.IntentUtils;
import com.velmevo.xyaq.gyxfschool.util.LogUtils;
import com.velmevo.xyaq.gyxfschool.util.PrefsHelper;
import com.velmevo.xyaq.gyxfschool.util.ScreenUtil;
import com.velmevo.xyaq.gyxfschool.view.ActionSheetDialog;
import com.velmevo.xyaq.gyxfschool.view.TitleBarView;
import com.velmevo.xyaq.gyxfschool.view.VideoInputDialog2;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.LocationSource;
import com.example.lamemp3.StorageUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlertCenterActivity extends BaseFragmentActivity implements AMapLocationListener, LocationSource {
	private FinalHttp fh = new FinalHttp();
	@Bind(R.id.title_bar)
	TitleBarView titleBarView;
	@Bind(R.id.btn_submit)
	Button btn_submit;
	@Bind(R.id.feedback_content)
	EditText feedback_content;
	@Bind(R.id.ll_loc)
	LinearLayout ll_loc;

	@Bind(R.id.et_tel)
	TextView et_tel;
	@Bind(R.id.addaudio)
	ImageView addaudio;
	/**
	 * Pictures in grid order; index i here matches index i in image_path and in
	 * PhotoActivity.bitmap.
	 */
	public List<Bitmap> bmp = new ArrayList<Bitmap>();
	public List<String> image_path = new ArrayList<String>();
	Bitmap bitmaps;
	/**
	 * A no-argument Handler runs handleMessage on the looper of the thread that builds the
	 * activity; onLocationChanged sends a message here to show the address.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			et_tel.setText(address);
		}
	};
	/**
	 * Both stay 0.0 until a GPS fix or a picked place arrives, and submit sends whatever they hold
	 * at the time.
	 */
	private double Latitude, Longitude;
	private String address;
	/**
	 * True until the first location fix is taken; later fixes are then ignored.
	 */
	private boolean isfirst = true;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	private OnLocationChangedListener mListener;
	private String temp_file;
	private String path;
	/**
	 * Stays empty until a video result arrives, so the video message is sent with empty content
	 * when no video was recorded.
	 */
	private String videourl = "";

	public AlertCenterActivity() {
		super(R.layout.activity_alert);
	}

	@Override
	public int getTitleName() {
		return R.string.title_alert_center;
	}

	@Override
	public void initView() {
		// The shared static list may still hold pictures from an earlier screen, while bmp starts
		// empty, so it is cleared here to keep the indexes in step.
		PhotoActivity.bitmap.clear();

		// Makes sure the video folder exists before any recording starts.
		String path = StorageUtil.getSDPath() + "xiaoge/video/";
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}
		titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.VISIBLE);
		titleBarView.setTitleText(getTitleName());
		titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
		titleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				defaultFinish(SkipType.RIGHT_OUT);
			}
		});

		// The place chosen there comes back under request 1002 in onActivityResult.
		ll_loc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AlertCenterActivity.this, LocationSourceActivity.class);
				startActivityForResult(intent, 1002);
			}
		});
		// The dialog opens only when the permissions are already granted; otherwise this tap only
		// asks for them and the user has to tap again.
		addaudio.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mContext instanceof FragmentActivity) {
					FragmentActivity fragmentActivity = (FragmentActivity) mContext;
					if (requestVideo(fragmentActivity)) {
						VideoInputDialog2.show(fragmentActivity.getSupportFragmentManager());
					}
				}
			}
		});
		initGps();
		gridviewInit();
	}

	/**
	 * Returns true below API 23, or when both camera and audio are granted. Otherwise it requests
	 * the missing ones with code 100 and returns false.
	 */
	private boolean requestVideo(Activity activity) {
		//如果 API level 是大于等于 23(Android 6.0) 时
		if (afterM()) {
			List<String> permissionsList = new ArrayList<String>();
			String[] permissions = new String[]{
					Manifest.permission.CAMERA,
					Manifest.permission.RECORD_AUDIO
			};
			//判断是否具有权限
			for (int i = 0; i < permissions.length; i++) {
				if (activity.checkSelfPermission(permissions[i]) != PackageManager.PERMISSION_GRANTED) {
					permissionsList.add(permissions[i]);
				}
			}
			if (permissionsList.size() != 0) {
				//请求权限方法
				activity.requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
						100);
				return false;
			} else {
				int hasCameraPermission = activity.checkSelfPermission(Manifest.permission.CAMERA);
				if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
					activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
					return false;
				}
			}
		}
		return true;
	}

	private boolean afterM() {
		if (Build.VERSION.SDK_INT >= 23) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Starts high accuracy location as soon as the view is built, until the screen is destroyed.
	 * onLocationChanged keeps only the first fix.
	 */
	private void initGps() {
		// The listener is set before startLocation, so the first fix reaches onLocationChanged.
		mlocationClient = new AMapLocationClient(this);
		mLocationOption = new AMapLocationClientOption();
		mlocationClient.setLocationListener(this);
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		mlocationClient.setLocationOption(mLocationOption);
		mlocationClient.startLocation();
	}

	@OnClick(R.id.btn_submit)
	public void submit(View view) {
		// Final because the upload thread below reads it after this method has returned.
		final JSONArray jarry = new JSONArray();
		if (feedback_content.getText().toString().trim().equals("")) {
			toast("请填写警报内容");
		} else {
			AjaxParams params = new AjaxParams();
			// The checks run in order: empty text first, then no pictures, and each stops with a
			// toast.
			if (bmp.size() == 0) {
				toast("请至少上传一张图片");
			} else {
				// Each picture goes in its own field in grid order; for example, two pictures fill
				// img1 and img2. Any other count sends all three fields empty.
				switch (bmp.size()) {
					case 1:
						params.put("img1", CommonUtil.getImageContent(bmp.get(0)));
						break;
					case 2:
						params.put("img1", CommonUtil.getImageContent(bmp.get(0)));
						params.put("img2", CommonUtil.getImageContent(bmp.get(1)));
						break;
					case 3:
						params.put("img1", CommonUtil.getImageContent(bmp.get(0)));
						params.put("img2", CommonUtil.getImageContent(bmp.get(1)));
						params.put("img3", CommonUtil.getImageContent(bmp.get(2)));
						break;
					default:
						params.put("img1", "");
						params.put("img2", "");
						params.put("img3", "");
						break;
				}
				fh.post(AppShareData.getHost() + "/index.php/api/file/upload_img.html", params, new AjaxCallBack<String>() {
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						System.out.println(s);
						try {
							JSONObject jsonf = new JSONObject(s);
							// Only a status of 1 leads on to sending the alert; any other status
							// shows an upload failure.
							if (jsonf.optInt("status") == 1) {
								try {
									JSONObject json = new JSONObject();
									json.put("ToUserName", AppShareData.getNickName());
									json.put("FromUserName", AppShareData.getNickName());
									// Seconds since the epoch, formed by integer division of
									// milliseconds; for example, 12345678 ms gives "12345".
									json.put("CreateTime", (System.currentTimeMillis() / 1000) + "");
									json.put("MsgType", "location");
									json.put("Event", "null");
									json.put("EventKey", 0);
									json.put("Content", address);
									json.put("MsgId", 0);
									json.put("PicUrl", 0);
									json.put("Location_X", Latitude);
									json.put("Location_Y", Longitude);
									json.put("Scale", 16);
									json.put("Label", address);
									json.put("AlarmType", 1);

									JSONObject json2 = new JSONObject();
									json2.put("ToUserName", AppShareData.getNickName());
									json2.put("FromUserName", AppShareData.getNickName());
									json2.put("CreateTime", (System.currentTimeMillis() / 1000) + "");
									json2.put("MsgType", "tel");
									json2.put("Event", "null");
									json2.put("EventKey", 0);
									// The phone number comes from the stored preference, not from
									// the screen.
									json2.put("Content", PrefsHelper.getPrefsHelper().getPref("xg_iphone"));
									json2.put("MsgId", 0);
									json2.put("PicUrl", 0);
									json2.put("Location_X", Latitude);
									json2.put("Location_Y", Longitude);
									json2.put("Scale", 16);
									json2.put("Label", address);
									json2.put("AlarmType", 1);

									JSONObject json00 = new JSONObject();
									json00.put("ToUserName", AppShareData.getNickName());
									json00.put("FromUserName", AppShareData.getNickName());
									json00.put("CreateTime", (System.currentTimeMillis() / 1000) + "");
									json00.put("MsgType", "text");
									json00.put("Event", "null");
									json00.put("EventKey", 0);
									json00.put("Content", feedback_content.getText().toString());
									json00.put("MsgId", 0);
									json00.put("PicUrl", 0);
									json00.put("Location_X", Latitude);
									json00.put("Location_Y", Longitude);
									json00.put("Scale", 16);
									json00.put("Label", address);
									json00.put("AlarmType", 1);

									JSONObject json3 = new JSONObject();
									json3.put("ToUserName", AppShareData.getNickName());
									json3.put("FromUserName", AppShareData.getNickName());
									json3.put("CreateTime", (System.currentTimeMillis() / 1000) + "");
									json3.put("MsgType", "video");
									json3.put("Event", "null");
									json3.put("EventKey", 0);
									json3.put("Content", videourl);
									json3.put("MsgId", 0);
									json3.put("PicUrl", 0);
									json3.put("Location_X", Latitude);
									json3.put("Location_Y", Longitude);
									json3.put("Scale", 16);
									json3.put("Label", address);
									json3.put("AlarmType", 1);
									// Order of the array: text, location, phone, video, then one
									// entry per picture. As in the WeChat location message,
									// Location_X carries latitude and Location_Y longitude.
									jarry.put(json00);
									jarry.put(json);//位置
									jarry.put(json2);//电话
									jarry.put(json3);//视频
								} catch (JSONException e) {
									e.printStackTrace();
								}

								// Each entry in imgarr carries the stored picture's url, which
								// becomes the PicUrl of an image message.
								JSONArray jarryf = jsonf.optJSONArray("imgarr");
								for (int i = 0; i < jarryf.length(); i++) {
									String url = jarryf.optJSONObject(i).optString("url");
									// This json3 is a new local in the loop's scope; the video
									// message's json3 belonged to the try block above.
									JSONObject json3 = new JSONObject();
									json3.put("ToUserName", AppShareData.getNickName());
									json3.put("FromUserName", AppShareData.getNickName());
									json3.put("CreateTime", (System.currentTimeMillis() / 1000) + "");
									json3.put("MsgType", "image");
									json3.put("Event", "null");
									json3.put("EventKey", 0);
									json3.put("Content", "");
									json3.put("MsgId", 0);
									json3.put("PicUrl", url);
									json3.put("Location_X", Latitude);
									json3.put("Location_Y", Longitude);
									json3.put("Scale", 16);
									json3.put("Label", address);
									json3.put("AlarmType", 1);
									jarry.put(json3);
								}

								// The whole array is sent as one form field named alarmData, and
								// the screen closes only when the post reports success.
								new Thread(new Runnable() {
									@Override
									public void run() {
										try {
											System.out.println(jarry.toString());
											boolean isok = HttpUtils.readContentFromPost(AppShareData.getAlarmHost() + "/xf/alarmWeiXinInfo.action", new String[]{"alarmData"}, new String[]{jarry.toString()});
											if (isok) {
												toast("提交警报成功");
												finish();
											} else {
												toast("提交警报失败");
											}
										} catch (IOException e) {
											e.printStackTrace();
											toast("提交警报失败");
										}
									}
								}).start();
							} else {
								toast("图片上传失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						System.out.println(strMsg);
						toast("图片上传失败");
					}
				});
			}
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Rebuilt after every change to the pictures, so the cell count, widths and scroll always
	 * match bmp.
	 */
	public void gridviewInit() {
		GridAdapter adapter = new GridAdapter(this);
		adapter.setSelectId(0);
		int num = 0;
		// One extra cell holds the add button until three pictures exist; for example, two
		// pictures give three cells and three pictures give three.
		if (bmp.size() < 3) {
			num = bmp.size() + 1;
		} else {
			num = bmp.size();
		}
		GridView gridview = (GridView) findViewById(R.id.gv_img);
		android.view.ViewGroup.LayoutParams params = gridview.getLayoutParams();
		// Each cell is a third of the screen minus 10. With one picture and a 1080-pixel screen,
		// width = 1080*2/3 - 10 = 710.
		final int width = ScreenUtil.width * num / 3 - 10;
		params.width = width;
		gridview.setLayoutParams(params);

		gridview.setColumnWidth(ScreenUtil.width / 3 - 10);
		gridview.setStretchMode(GridView.NO_STRETCH);
		// 设置显示的列数，即多少列,由于自己计算，所以此处只做参考
		gridview.setNumColumns(num);
		gridview.setAdapter(adapter);

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// The window's token, as no view may have focus.
				imm.hideSoftInputFromWindow(AlertCenterActivity.this.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				// The cell at index bmp.size() is the add button; every earlier cell is a picture.
				if (position == bmp.size()) {
					// 判断上限
					if (bmp.size() > 3) {
						toast("图片添加已达到上限");
					} else {
						new ActionSheetDialog(AlertCenterActivity.this).builder().setTitle("头像来源").setCancelable(true).setCanceledOnTouchOutside(true)
								.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.BG,
										new ActionSheetDialog.OnSheetItemClickListener() {
											@Override
											public void onClick(int which) {
												// The file name carries a day-based time string;
												// IntentUtils keeps the full path that request 2
												// reads back.
												temp_file = "xg_zg" + CommonUtil.getDayTime("date") + ".jpg";
												Intent it = IntentUtils.invokeCamera(temp_file);
												startActivityForResult(it, 2);
											}
										}).addSheetItem("从手机相册选取", ActionSheetDialog.SheetItemColor.BG, new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										Intent it = IntentUtils.invokeGallery();
										startActivityForResult(it, 1);
									}
								}).show();
					}
				} else {
					// Opens the picture viewer at this index, which matches the static list
					// PhotoActivity reads.
					Intent intent = new Intent(AlertCenterActivity.this, PhotoActivity.class);
					intent.putExtra("ID", position);
					startActivity(intent);
				}
			}
		});

		final HorizontalScrollView hsvSelectImg = (HorizontalScrollView) findViewById(R.id.icar_horizon);

		ViewTreeObserver vto2 = hsvSelectImg.getViewTreeObserver();
		// Runs once per rebuild to scroll to the end, so the add cell is in view. Returning false
		// cancels this draw, and the scroll asks for a new one.
		vto2.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				hsvSelectImg.scrollTo(width, 0);
				hsvSelectImg.getViewTreeObserver().removeOnPreDrawListener(this);
				return false;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored in every case.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					// Gallery pictures are only downscaled by getSmallBitmap; the byte-limit loop
					// below applies to camera photos only.
					String picPath = IntentUtils.getPathFromUri(this, data.getData());
					image_path.add(picPath);
					bitmaps = IntentUtils.getSmallBitmap(picPath);
					PhotoActivity.bitmap.add(bitmaps);
					bmp.add(bitmaps);
					gridviewInit();
					break;
				case 2:
					image_path.add(IntentUtils.filePath);
					bitmaps = IntentUtils.getSmallBitmap(IntentUtils.filePath);
					// Halves both sides until the bitmap is at most 2 MB. For example, at 4 bytes
					// per pixel, 4000x3000 (48,000,000 bytes) becomes 2000x1500, then 1000x750
					// (3,000,000 bytes), then 500x375 (750,000 bytes) and stops.
					while (bitmaps.getByteCount() > 2 * 1024 * 1024) {
						bitmaps = Bitmap.createScaledBitmap(bitmaps, bitmaps.getWidth() / 2,
								bitmaps.getHeight() / 2, true);
					}
					LogUtils.i("zsm--->中压缩", bitmaps.getByteCount() + "");
					bitmaps = Bimp.imageZoom(bitmaps, 200);
					LogUtils.i("zsm--->最终压缩", bitmaps.getByteCount() + "");
					PhotoActivity.bitmap.add(bitmaps);
					bmp.add(bitmaps);
					gridviewInit();
					break;
				case 1002:
					// A picked place overrides the GPS fix, its address included.
					Latitude = data.getDoubleExtra("lat", 0.0);
					Longitude = data.getDoubleExtra("lon", 0.0);
					address = data.getStringExtra("address");
					et_tel.setText(address);
					break;
				case 1003:
					// The video result brings back the local file for the thumbnail and the
					// uploaded url for the alert.
					path = data.getStringExtra("path");
					videourl = data.getStringExtra("url");
					Bitmap bitmap_v = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
					addaudio.setImageBitmap(bitmap_v);
					// Once a video exists, tapping the thumbnail plays it instead of opening the
					// recorder. The same request code is used, so a new result replaces path and
					// url.
					addaudio.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent(mContext, VideoActivity.class);
							intent.putExtra("path", path);
							mContext.startActivityForResult(intent, 1003);
						}
					});
					toast("上传小视频成功");
					break;
			}
		}
	}

	public class GridAdapter extends BaseAdapter {
		private int selectId = -1;
		private LayoutInflater inflater;
		private boolean shape;

		public GridAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		public boolean isShape() {
			return shape;
		}

		public void setShape(boolean shape) {
			this.shape = shape;
		}

		/**
		 * Has to match num in gridviewInit, because the grid's width and column count are computed
		 * from that same rule.
		 */
		public int getCount() {
			if (bmp.size() < 3) {
				return bmp.size() + 1;
			} else {
				return bmp.size();
			}
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public void setSelectId(int id) {
			selectId = id;
		}

		public int getSelectId() {
			return selectId;
		}

		/**
		 * Cells are recycled through the ViewHolder tag, so each call sets the image again for
		 * this position.
		 */
		public View getView(final int id, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.layout_girdview_item, null);
				holder.image = (ImageView) convertView.findViewById(R.id.item_show_image);
				holder.btButton = (Button) convertView.findViewById(R.id.item_delete);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// The add cell shows the add icon and hides the delete button.
			if (id == bmp.size()) {
				holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.btn_add_pic));
				holder.btButton.setVisibility(View.GONE);
				if (id == 3) {
					holder.image.setVisibility(View.GONE);
				}
			} else {
				holder.image.setImageBitmap(bmp.get(id));
			}

			// id is captured per binding, so the listener removes the picture this cell showed
			// when it was last drawn.
			holder.btButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The three lists are trimmed at the same index so they stay aligned. The
					// bitmap is recycled before removal and the grid is rebuilt from the new size.
					PhotoActivity.bitmap.remove(id);
					image_path.remove(id);
					bmp.get(id).recycle();
					bmp.remove(id);
					gridviewInit();
				}
			});
			return convertView;
		}

		public class ViewHolder {
			public ImageView image;
			public Button btButton;
		}
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Location keeps running after the first fix, but only that fix sets the coordinates and
		// address.
		if (isfirst) {
			//获取纬度 amapLocation.latitude 
			//获取经度 amapLocation.longitude
			Latitude = amapLocation.getLatitude();
			Longitude = amapLocation.getLongitude();
			address = amapLocation.getAddress();
			//获取地址详细信息 amapLocation.address
			handler.sendEmptyMessage(0);
			isfirst = false;
		}
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		// Kept for LocationSource only; nothing in this class sends fixes to it.
		mListener = listener;
	}

	@Override
	protected void onDestroy() {
		// Stops the location client before the activity is torn down.
		deactivate();
		super.onDestroy();
	}

	@Override
	public void deactivate() {
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		// Clearing the field lets later calls skip the stop and destroy.
		mlocationClient = null;
	}
}
