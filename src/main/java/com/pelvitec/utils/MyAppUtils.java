package com.pelvitec.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alrono.app.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * General helpers of the app: preference stores, toasts, units, dates, checks, pictures, dialogs,
 * title bar and pull-to-refresh header set-up, and the AES encoding of request values.
 */
public class MyAppUtils {

	/** The one shared AES key (16 ASCII characters = AES-128); the stub server uses the same constant. */
	public static final String AES_KEY = "LocalStubAesKey1";

	/** Preference files of the older generation. */
	private static final String TOKEN_FILE = "token";
	private static final String USERINFO_FILE = "userinfo";
	private static final String RONG_FILE = "rongUserinfo";

	// ---- preference stores ----

	public static void saveToken(String value, String key, Context context) {
		put(context, TOKEN_FILE, key, value);
	}

	public static String getShderStr(String key, Context context) {
		return context.getSharedPreferences(TOKEN_FILE, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void saveUserInfo(String value, String key, Context context) {
		put(context, USERINFO_FILE, key, value);
	}

	public static String getuserInfo(String key, Context context) {
		return context.getSharedPreferences(USERINFO_FILE, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void saveRongUserInfo(String value, String key, Context context) {
		put(context, RONG_FILE, key, value);
	}

	public static String getRonguserInfo(String key, Context context) {
		return context.getSharedPreferences(RONG_FILE, Context.MODE_PRIVATE).getString(key, null);
	}

	public static void clearSharefs(String fileName, Context context) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().clear().commit();
	}

	private static void put(Context context, String file, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		editor.commit();
	}

	// ---- screen ----

	public static void makeToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	public static int getWindownWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** A centred "no data" text to hand to ListView.setEmptyView (hidden until the list is empty). */
	public static View getEmptyListView(Context context) {
		TextView tv = new TextView(context);
		tv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		tv.setGravity(Gravity.CENTER);
		tv.setText("暂无数据");
		tv.setVisibility(View.GONE);
		return tv;
	}

	/** Title bar with a back button: ids bt_back (finishes the activity) and title (TextView). */
	public static void initTitle(final Activity activity, String title) {
		View bt_back = activity.findViewById(R.id.bt_back);
		TextView tv_title = (TextView) activity.findViewById(R.id.title);
		tv_title.setText(title);
		bt_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}

	/** Gives a pull-to-refresh frame the classic header and its settings. */
	public static void initFrameHeader(PtrFrameLayout frame, Context context) {
		PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(context);
		header.setPadding(0, dip2px(context, 15), 0, dip2px(context, 10));
		frame.setHeaderView(header);
		frame.addPtrUIHandler(header);
		frame.setResistance(1.7f);
		frame.setRatioOfHeaderHeightToRefresh(1.2f);
		frame.setDurationToClose(200);
		frame.setDurationToCloseHeader(1000);
		frame.setPullToRefresh(false);
		frame.setKeepHeaderWhenRefresh(true);
	}

	public interface onDialogButtonClick {
		void onEnsureClick(AlertDialog dialog);

		void onCancelClick(AlertDialog dialog);
	}

	/** The left button calls onEnsureClick, the right one onCancelClick. */
	public static void showDialog(Context context, String title, String msg, String left, String right,
			final onDialogButtonClick click) {
		final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg).create();
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, left, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				click.onEnsureClick(dialog);
			}
		});
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, right, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				click.onCancelClick(dialog);
			}
		});
		dialog.show();
	}

	// ---- intents ----

	/** Dials the service line (string service_phone). */
	public static void call(Activity activity) {
		callAnyone(activity, activity.getString(R.string.service_phone));
	}

	public static void callAnyone(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** A chooser for sending a text (and a picture when stream is given). */
	public static Intent getshareIntent(Context context, String chooserTitle, String subject, String text, Uri stream) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, subject);
		send.putExtra(Intent.EXTRA_TEXT, text);
		if (stream != null) {
			send.setType("image/*");
			send.putExtra(Intent.EXTRA_STREAM, stream);
		}
		return Intent.createChooser(send, chooserTitle);
	}

	// ---- data ----

	public static <T extends Collection<U>, U> T collectionFromJson(String json, TypeToken<T> typeToken) {
		return new Gson().fromJson(json, typeToken.getType());
	}

	/** type 0: mobile number, 1: ID-card number, 2: e-mail. */
	public static boolean strMatch(int type, String str) {
		String regex;
		switch (type) {
		case 0:
			regex = "^1[3-9]\\d{9}$";
			break;
		case 1:
			regex = "^(\\d{15}|\\d{17}[0-9Xx])$";
			break;
		case 2:
			regex = "^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$";
			break;
		default:
			return false;
		}
		return str != null && Pattern.matches(regex, str);
	}

	/** AES/ECB/PKCS5Padding with AES_KEY over the UTF-8 bytes, as standard Base64 without line breaks. */
	public static String aesEncode(String value) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY.getBytes("UTF-8"), "AES"));
			return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** MD5 of the bytes as lower-case hex. */
	public static String getMessageDigest(byte[] buffer) {
		try {
			byte[] md = MessageDigest.getInstance("MD5").digest(buffer);
			StringBuilder sb = new StringBuilder();
			for (byte b : md) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---- pictures ----

	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}

	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		int w = Math.max(1, drawable.getIntrinsicWidth());
		int h = Math.max(1, drawable.getIntrinsicHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return bitmap;
	}

	// ---- dates (server dates are read by DateUtils.parse) ----

	/** Date shown to the user: "yyyy年MM月dd日". */
	public static String getTime(Date date) {
		return format("yyyy年MM月dd日", date);
	}

	/** Date sent to the server: "yyyy-MM-dd". */
	public static String getYMTime(Date date) {
		return format("yyyy-MM-dd", date);
	}

	/** Date and time: "yyyy年MM月dd日 HH:mm". */
	public static String getYMSTime(Date date) {
		return format("yyyy年MM月dd日 HH:mm", date);
	}

	/** Server date to "yyyy-MM-dd". */
	public static String getSqlDate2JavaDate(String date) {
		return reformat(date, "yyyy-MM-dd");
	}

	/** Time part of a server date: "HH:mm:ss". */
	public static String getSqlHMS(String date) {
		return reformat(date, "HH:mm:ss");
	}

	/** Day part of a server date: "yyyy-MM-dd". */
	public static String getYM(String date) {
		return reformat(date, "yyyy-MM-dd");
	}

	/** Hour and minute of a server date: "HH:mm". */
	public static String getHS(String date) {
		return reformat(date, "HH:mm");
	}

	public static String splitYear(String date) {
		return reformat(date, "yyyy");
	}

	public static String splitMonth(String date) {
		return reformat(date, "MM");
	}

	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	private static String reformat(String date, String pattern) {
		Date d = DateUtils.parse(date);
		return d == null ? date : format(pattern, d);
	}
}
