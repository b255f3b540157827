/*
 * Runs one HTTP request as a Runnable and reports its outcome to an Android Handler. The
 * constructor stores a request type, a payload whose class depends on that type, and a URL. run()
 * first checks connectivity. It then turns the payload into name/value pairs with buildParams and
 * hands them to HttpRequest. It decodes the UTF-8 body according to the same request type, usually
 * from a JSON array of status, message and data, into a model object on a ResponseData or into a
 * list of string maps. Results reach the handler as message 4 and failures as message 3, and the
 * cancelled flag, checked between stages, suppresses both.
 */
package com.evnoza.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.common.parse.ResponseParser;
import com.evnoza.model.ActivityItem;
import com.evnoza.model.CommentItem;
import com.evnoza.model.DynamicReply;
import com.evnoza.model.PhotoAlbumList;
import com.evnoza.model.ProfileModel;
import com.evnoza.model.PropsItem;
import com.evnoza.model.RemindItem;
import com.evnoza.model.UserExtra;
import com.evnoza.model.UserInfo;
import com.evnoza.vip.model.AppraisalData;
import com.evnoza.vip.model.ChatInfo;
import com.evnoza.vip.model.EvaluateItem;
import com.evnoza.vip.model.GiftOrderData;
import com.evnoza.vip.model.GiftRecord;
import com.evnoza.vip.model.KeyValuePair;
import com.evnoza.net.model.PropsOrder;
import com.evnoza.vip.model.OpenLoginData;
import com.evnoza.vip.model.VipGiftPushData;
import com.evnoza.vip.model.VipUserData;
import com.evnoza.response.been.AlbumList;
import com.evnoza.response.been.CodeMessage;
import com.evnoza.response.been.ContactInfo;
import com.evnoza.response.been.ItemInfo;
import com.evnoza.response.been.ItemListResult;
import com.evnoza.response.been.ItemsResult;
import com.evnoza.response.been.ListHolder;
import com.evnoza.response.been.ListResult;
import com.evnoza.response.been.ModelListResult;
import com.evnoza.response.been.PagingInfo;
import com.evnoza.response.been.PushData;
import com.evnoza.response.been.RegCheckNumResponse;
import com.evnoza.response.been.StatsInfo;
import com.evnoza.response.been.TagList;
import com.evnoza.response.been.TextInfo;
import com.evnoza.response.been.UserDetailResult;
import com.evnoza.response.been.UserLoginInfo;
import com.evnoza.response.been.WishDetailInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All request state lives in fields. run() reads url, requestType and requestData and writes
 * httpRequest, response, errorCode, returnsList and finished as it goes. setExtraInfo and
 * setSessionId only have an effect if they are called before run(), because only the decoding of
 * types 46 and 71 reads them.
 */
public class RequestTask implements Runnable
{

	/**
	 * Passed unchanged to HttpRequest.setRequest together with the parameters and the request
	 * type.
	 */
	private String url;
	/**
	 * Selects both the pair mapping in buildParams and the decoding branch in run(). A new request
	 * type usually needs a case in both switches, and a type that has a pairs case but no decoding
	 * case falls into the decoding default.
	 */
	private int requestType;
	private Handler handler;
	/**
	 * The expected class depends on requestType: a String, a String[] with at least two entries,
	 * or one of the model classes. A mismatch throws ClassCastException inside buildParams, which
	 * run() reports as error state 3.
	 */
	private Object requestData;
	private Context context;
	/**
	 * Created fresh on each pass through run(), after the connectivity check.
	 */
	private HttpRequest httpRequest;
	/**
	 * Filled in by the decoding branch and delivered with message 4 whenever returnsList is false.
	 */
	private ResponseData response;
	/**
	 * Read before each stage of run() and by sendMessage. When it is true, run() returns with
	 * finished set and sends no message, and sendMessage drops anything still pending.
	 */
	private boolean cancelled = false;
	/**
	 * Every return path in run() sets this, including the cancellation and error exits, so polling
	 * it tells whether run() has stopped, not whether it succeeded.
	 */
	private boolean finished = false;
	/**
	 * Starts true. Every decoding case except 28 to 34 sets it to false and delivers response.
	 * Types with no decoding case never touch it, so they deliver the itemList that run() creates,
	 * which stays empty.
	 */
	private boolean returnsList = true;
	/**
	 * Copied into the CodeMessage state by sendError. It is 2 when there is no network, 3 when
	 * request setup throws, and otherwise the code returned by HttpRequest.execute. Code 2 from
	 * execute and the no-network case share state 2 and differ only in message text.
	 */
	private int errorCode;
	/**
	 * Echoed back by setExtra on the result of request type 46. It stays null unless setExtraInfo
	 * was called first.
	 */
	private String extraInfo = null;
	/**
	 * Copied into ItemInfo.setSource for request type 71. Any other type ignores it.
	 */
	private String sessionId;

	/**
	 * A null context or handler only prints a stack trace; construction still completes with the
	 * values as given. sendMessage later skips a null handler, so with a null handler every result
	 * is dropped silently.
	 */
	public RequestTask(Context context, Handler handler, Object requestData,
			String URL, int requestType)
	{
		if (context == null || handler == null)
		{
			try
			{
				// The exception is thrown and caught at once, so its only effect is the printed
				// stack trace carrying this message.
				throw new Exception("init failed ,context or handler is null");
			} catch (Exception e)
			{
				e.printStackTrace();
			}

		}

		this.context = context;
		this.handler = handler;

		this.requestData = requestData;
		this.url = URL;
		this.requestType = requestType;

	}

	/**
	 * Turns each object element of a JSON array into a HashMap of string values via parseObject,
	 * keeping array order. For example, [{"a":1},{"b":"x"}] gives a two-element list, {a="1"} then
	 * {b="x"}.
	 */
	private ArrayList parseArray(JSONArray array)
	{
		ArrayList list = new ArrayList();
		for (int i = 0; i < array.length(); i++)
		{
			try
			{
				JSONObject object = array.getJSONObject(i);
				// A non-object element makes getJSONObject throw. The catch prints the trace and
				// the loop moves on, so that element is dropped while later ones are still read.
				if (object != null)
				{
					// parseObject returns null for an object with no keys, so an element written
					// as {} adds a null entry to the list rather than being skipped.
					list.add(parseObject(object));
				}
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Copies every key of a JSON object into a HashMap with its value turned into text. It returns
	 * null rather than an empty map when the object is null or has no keys, because
	 * JSONObject.names() is null for an empty object.
	 */
	private HashMap parseObject(JSONObject object)
	{
		HashMap map = null;
		if (object == null || object.names() == null)
		{
			return map;
		} else
		{
			map = new HashMap();
			// Key order from the JSONObject iterator is irrelevant here because HashMap keeps no
			// order.
			for (Iterator<?> iter = object.keys(); iter.hasNext();)
			{
				try
				{
					String key = iter.next().toString();
					String value = object.get(key) + "\n";
					// toString flattens each value: 3 becomes "3", true becomes "true", a nested
					// object or array becomes its JSON text, and a JSON null becomes "null".
					map.put(key, object.get(key).toString());
				} catch (JSONException e)
				{
					e.printStackTrace();
				}

			}
		}
		return map;
	}

	/**
	 * Builds a new Message for each call, with what set to 3 for errors or 4 for results in this
	 * class. Nothing is sent when the handler is null or the task is cancelled, which also
	 * suppresses error reports after cancellation.
	 */
	private void sendMessage(int what, Object obj)
	{
		if (handler != null && !cancelled)
		{
			Message msg = new Message();
			msg.what = what;
			msg.obj = obj;
			handler.sendMessage(msg);
		}
	}

	/**
	 * Maps requestData to the name/value pairs for the current request type. Each case casts the
	 * payload to the class that type expects and reads getters into fixed parameter names.
	 */
	private List buildParams()
	{
		List params = null;
		// A null payload returns null before the switch, so no request type gets any pairs without
		// data.
		if (requestData == null)
		{
			return params;
		}

		// Types with no case below, such as 6, get this empty but non-null list when a payload is
		// present.
		params = new ArrayList<Object>();

		// Worked case: request type 30 with the array {"2", "X"} yields get_page=2 and city=X, in
		// that order.
		switch (requestType)
		{

		case 5:
		{
			GiftOrderData data = (GiftOrderData) requestData;
			// Only the user id getter is read; any other fields of the GiftOrderData are ignored
			// for this type.
			params.add(new BasicNameValuePair("id", data.getUserId()));
		}
			break;

		case 7:
		{
			GiftOrderData data = (GiftOrderData) requestData;
			params.add(new BasicNameValuePair("id", data.getUserId()));
			// GiftOrderData is used as two string slots here: getUserId fills id and getUserNick
			// fills firstRow.
			params.add(new BasicNameValuePair("firstRow", data.getUserNick()));
		}
			break;

		case 8:
		{
			String data = (String) requestData;
			// The payload itself is the alb_id value; no model object is involved.
			params.add(new BasicNameValuePair("alb_id", data));
		}
			break;

		case 9:
		{
			GiftOrderData data = (GiftOrderData) requestData;
			params.add(new BasicNameValuePair("id", data.getUserId()));
			// Cases 9 and 10 produce identical pairs. Only the url and the requestType passed to
			// setRequest tell the two requests apart.
			params.add(new BasicNameValuePair("img", data.getUserNick()));
		}
			break;

		case 10:
		{
			GiftOrderData data = (GiftOrderData) requestData;
			params.add(new BasicNameValuePair("id", data.getUserId()));
			params.add(new BasicNameValuePair("img", data.getUserNick()));
		}
			break;

		case 11:
		{
			ProfileModel data = (ProfileModel) requestData;
			// Five profile getters map one to one onto id, name, birthday, area and signature, in
			// that order.
			params.add(new BasicNameValuePair("id", data.getUserId()));
			params.add(new BasicNameValuePair("name", data.getNickName()));
			params.add(new BasicNameValuePair("birthday", data.getBirthday()));
			params.add(new BasicNameValuePair("area", data.getLocality()));
			params.add(new BasicNameValuePair("signature", data.getSignature()));
		}
			break;

		case 12:
		{
			String data = (String) requestData;
			params.add(new BasicNameValuePair("user_id", data));
		}
			break;

		case 13:
		{
			EvaluateItem data = (EvaluateItem) requestData;
			// The EvaluateItem getters fill differently named slots: getItemId gives user_id,
			// getPrice gives money, getItemName gives gold and getImageUrl gives type.
			params.add(new BasicNameValuePair("user_id", data.getItemId()));
			params.add(new BasicNameValuePair("money", data.getPrice()));
			params.add(new BasicNameValuePair("gold", data.getItemName()));
			params.add(new BasicNameValuePair("type", data.getImageUrl()));
		}
			break;

		case 14:
		{
			GiftOrderData data = (GiftOrderData) requestData;
			// getUserId supplies wish_id and getUserNick supplies login_user_id for this type.
			params.add(new BasicNameValuePair("wish_id", data.getUserId()));
			params.add(new BasicNameValuePair("login_user_id", data.getUserNick()));
		}
			break;

		case 15:
		{
			String data = (String) requestData;
			params.add(new BasicNameValuePair("props_id", data));
		}
			break;

		case 16:
		{
			String data = (String) requestData;
			params.add(new BasicNameValuePair("uid", data));
		}
			break;

		case 17:
		{
			PropsOrder data = (PropsOrder) requestData;
			// PropsOrder getters map directly onto user_id, money and props_id.
			params.add(new BasicNameValuePair("user_id", data.getUserId()));
			params.add(new BasicNameValuePair("money", data.getMoney()));
			params.add(new BasicNameValuePair("props_id", data.getPropsId()));
		}
			break;

		case 19:
		{
			String data = (String) requestData;
			params.add(new BasicNameValuePair("uid", data));
		}
			break;

		case 21:
		{
			String data = (String) requestData;
			params.add(new BasicNameValuePair("user_id", data));
		}
			break;

		case 22:
		{
			// OpenLoginData fields serve as slots. User id, nick name, avatar and level fill opens,
			// open_id, open_tak and version.
			OpenLoginData data = (OpenLoginData) requestData;
			params.add(new BasicNameValuePair("opens", data.getUserId()));
			params.add(new BasicNameValuePair("open_id", data.getNickName()));
			params.add(new BasicNameValuePair("open_tak", data.getAvatar()));

			params.add(new BasicNameValuePair("version", data.getLevel()));
		}
			break;

		case 23:
		{
			String data = (String) requestData;
			params.add(new BasicNameValuePair("uid", data));
		}
			break;

		case 25:
		{
			GiftOrderData data = (GiftOrderData) requestData;
			// GiftOrderData again acts as two slots: getUserId fills uid and getUserNick fills
			// aid.
			params.add(new BasicNameValuePair("uid", data.getUserId()));
			params.add(new BasicNameValuePair("aid", data.getUserNick()));
		}
			break;

		case 26:
		{
			String data = (String) requestData;
			params.add(new BasicNameValuePair("wish_id", data));
		}
			break;

		case 27:
		{
			GiftRecord data = (GiftRecord) requestData;
			// GiftRecord getters fill five slots: getUserId gives uid, getUserNick gives aid,
			// getRecordId gives wish_id, getGiftName gives gold and getAmount gives star.
			params.add(new BasicNameValuePair("uid", data.getUserId()));
			params.add(new BasicNameValuePair("aid", data.getUserNick()));
			params.add(new BasicNameValuePair("wish_id", data.getRecordId()));
			params.add(new BasicNameValuePair("gold", data.getGiftName()));
			params.add(new BasicNameValuePair("star", data.getAmount()));
		}
			break;

		case 28:
		{
			String data = (String) requestData;
			// Cases 28 to 34 all send the payload string as get_page. Their responses are decoded
			// by the shared parseArray path further down.
			params.add(new BasicNameValuePair("get_page", data));
		}
			break;

		case 29:
		{
			String data = (String) requestData;
			params.add(new BasicNameValuePair("get_page", data));
		}
			break;

		case 30:
		{
			String[] data = (String[]) requestData;
			// Requires at least two entries. A shorter array throws
			// ArrayIndexOutOfBoundsException, which run() reports as error state 3 like a cast
			// failure.
			params.add(new BasicNameValuePair("get_page", data[0]));
			params.add(new BasicNameValuePair("city", data[1]));
		}
			break;

		case 31:
		{
			String data = (String) requestData;
			params.add(new BasicNameValuePair("get_page", data));
		}
			break;

		case 32:
		{
			String data = (String) requestData;
			params.add(new BasicNameValuePair("get_page", data));
		}
			break;

		case 33:
		{
			String data = (String) requestData;
			params.add(new BasicNameValuePair("get_page", data));
		}
			break;

		case 34:
		{
			String data = (String) requestData;
			params.add(new BasicNameValuePair("get_page", data));
		}
			break;

		case 35:
		{
			GiftOrderData data = (GiftOrderData) requestData;
			// getUserId supplies wish_id and getUserNick supplies user_id for this type.
			params.add(new BasicNameValuePair("wish_id", data.getUserId()));
			params.add(new BasicNameValuePair("user_id", data.getUserNick()));
		}
			break;

		case 37:
		{
			String data = (String) requestData;
			params.add(new BasicNameValuePair("firstRow", data));
		}
			break;

		case 38:
		{
			GiftOrderData data = (GiftOrderData) requestData;
			params.add(new BasicNameValuePair("id", data.getUserId()));
			// Same slot use as type 7: getUserId fills id and getUserNick fills firstRow.
			params.add(new BasicNameValuePair("firstRow", data.getUserNick()));
		}
			break;

		case 39:
		{
			GiftOrderData data = (GiftOrderData) requestData;
			// getGiftId supplies longitude, getGiftName supplies latitude and getUserNick supplies
			// firstRow.
			params.add(new BasicNameValuePair("longitude", data.getGiftId()));
			params.add(new BasicNameValuePair("latitude", data.getGiftName()));
			params.add(new BasicNameValuePair("firstRow", data.getUserNick()));
		}
			break;

		case 40:
		{
			GiftOrderData data = (GiftOrderData) requestData;
			// getUserId supplies user_id and getUserNick supplies id for this type.
			params.add(new BasicNameValuePair("user_id", data.getUserId()));
			params.add(new BasicNameValuePair("id", data.getUserNick()));
		}
			break;

		case 41:
		{
			String data = (String) requestData;
			// The payload string is sent as the type parameter; the response for this type is a
			// plain array of strings.
			params.add(new BasicNameValuePair("type", data));
		}
			break;

		case 42:
		{
			String data = (String) requestData;
			params.add(new BasicNameValuePair("user_id", data));
		}
			break;

		case 43:
		{
			String data = (String) requestData;
			params.add(new BasicNameValuePair("user_id", data));
		}
			break;

		case 44:
		{
			String data = (String) requestData;
			params.add(new BasicNameValuePair("user_id", data));
		}
			break;

		case 45:
		{
			ChatInfo data = (ChatInfo) requestData;
			// ChatInfo fields act as slots: getChatId gives wish_id, getChatName gives
			// replay_user_id and getLastMessage gives content. Type 61 adds a fourth pair from
			// getUnread.
			params.add(new BasicNameValuePair("wish_id", data.getChatId()));
			params.add(new BasicNameValuePair("replay_user_id", data.getChatName()));
			params.add(new BasicNameValuePair("content", data.getLastMessage()));
		}
			break;

		case 46:
		{
			String data = (String) requestData;
			params.add(new BasicNameValuePair("wish_id", data));
		}
			break;

		case 47:
		{
			AppraisalData data = (AppraisalData) requestData;
			// AppraisalData getters fill report_id, module, module_id, level and user_id in that
			// order, each from the getter shown on its line.
			params.add(new BasicNameValuePair("report_id", data.getAppraisalId()));
			params.add(new BasicNameValuePair("module", data.getUserId()));
			params.add(new BasicNameValuePair("module_id", data.getChatId()));
			params.add(new BasicNameValuePair("level", data.getContent()));
			params.add(new BasicNameValuePair("user_id", data.getScore()));
		}
			break;

		case 48:
		{
			KeyValuePair data = (KeyValuePair) requestData;
			// The KeyValuePair key becomes user_id and its value becomes content.
			params.add(new BasicNameValuePair("user_id", data.getKey()));
			params.add(new BasicNameValuePair("content", data.getValue()));
		}
			break;

		case 49:
		{
			String data = (String) requestData;
			params.add(new BasicNameValuePair("user_id", data));
		}
			break;

		case 50:
		{
			String data = (String) requestData;
			params.add(new BasicNameValuePair("dynamic_id", data));
		}
			break;

		case 51:
		{
			ChatInfo data = (ChatInfo) requestData;
			// Same ChatInfo slot use as type 45, except that the chat id is sent as dynamic_id and
			// the chat name as user_id.
			params.add(new BasicNameValuePair("dynamic_id", data.getChatId()));
			params.add(new BasicNameValuePair("user_id", data.getChatName()));
			params.add(new BasicNameValuePair("content", data.getLastMessage()));
		}
			break;

		case 52:
		{
			ContactInfo data = (ContactInfo) requestData;
			// ContactInfo getters fill five slots: getName gives send_user_id, getPhone gives
			// receive_user_id, getEmail gives gift_id, getAddress gives gold and getRemark gives
			// price.
			params.add(new BasicNameValuePair("send_user_id", data.getName()));
			params.add(new BasicNameValuePair("receive_user_id", data.getPhone()));
			params.add(new BasicNameValuePair("gift_id", data.getEmail()));
			params.add(new BasicNameValuePair("gold", data.getAddress()));
			params.add(new BasicNameValuePair("price", data.getRemark()));
		}
			break;

		case 53:
		{
			String data = (String) requestData;
			params.add(new BasicNameValuePair("dynamic_id", data));
		}
			break;

		case 54:
		{
			String data = (String) requestData;
			params.add(new BasicNameValuePair("userId", data));
		}
			break;

		case 55:
		{
			PushData data = (PushData) requestData;
			// PushData cases share toUserId from getToUid. This type names the sender key userId
			// and sends commentId, while types 56 to 60 and 69 name it fromUserId.
			params.add(new BasicNameValuePair("toUserId", data.getToUid()));
			params.add(new BasicNameValuePair("userId", data.getUid()));
			params.add(new BasicNameValuePair("commentId", data.getPushId()));
		}
			break;

		case 56:
		{
			PushData data = (PushData) requestData;
			params.add(new BasicNameValuePair("toUserId", data.getToUid()));
			params.add(new BasicNameValuePair("fromUserId", data.getUid()));
			params.add(new BasicNameValuePair("wishId", data.getPushId()));
		}
			break;

		case 57:
		{
			PushData data = (PushData) requestData;
			params.add(new BasicNameValuePair("toUserId", data.getToUid()));
			params.add(new BasicNameValuePair("fromUserId", data.getUid()));
			// getPushContent is sent as counts; the id getter still supplies wishId.
			params.add(new BasicNameValuePair("counts", data.getPushContent()));
			params.add(new BasicNameValuePair("wishId", data.getPushId()));
		}
			break;

		case 58:
		{
			PushData data = (PushData) requestData;
			params.add(new BasicNameValuePair("toUserId", data.getToUid()));
			params.add(new BasicNameValuePair("fromUserId", data.getUid()));
			params.add(new BasicNameValuePair("wishId", data.getPushId()));
		}
			break;

		case 59:
		{
			PushData data = (PushData) requestData;
			params.add(new BasicNameValuePair("toUserId", data.getToUid()));
			params.add(new BasicNameValuePair("fromUserId", data.getUid()));
			// getPushId supplies giftName here rather than an id-named parameter.
			params.add(new BasicNameValuePair("giftName", data.getPushId()));
		}
			break;

		case 60:
		{
			PushData data = (PushData) requestData;
			params.add(new BasicNameValuePair("toUserId", data.getToUid()));
			// Only the two user ids are sent; the push id and content are not read for this type.
			params.add(new BasicNameValuePair("fromUserId", data.getUid()));
		}
			break;

		case 61:
		{
			ChatInfo data = (ChatInfo) requestData;
			params.add(new BasicNameValuePair("wish_id", data.getChatId()));
			params.add(new BasicNameValuePair("replay_user_id", data.getChatName()));
			params.add(new BasicNameValuePair("content", data.getLastMessage()));
			// Extends the type 45 pairs with user_id taken from getUnread.
			params.add(new BasicNameValuePair("user_id", data.getUnread()));
		}
			break;

		case 62:
		{
			String data = (String) requestData;
			params.add(new BasicNameValuePair("user_id", data));
		}
			break;

		case 63:
		{
			String data = (String) requestData;
			params.add(new BasicNameValuePair("user_id", data));
		}
			break;

		case 64:
		{
			String[] data = (String[]) requestData;
			// Requires a two-entry String array: the first entry is sent as userId and the second
			// as userStatus.
			params.add(new BasicNameValuePair("userId", data[0]));
			params.add(new BasicNameValuePair("userStatus", data[1]));
		}
			break;

		case 65:
		{
			String data = (String) requestData;
			params.add(new BasicNameValuePair("user_id", data));
		}
			break;

		case 67:
		{
			String data = (String) requestData;
			params.add(new BasicNameValuePair("toUserId", data));
		}
			break;

		case 68:
		{
			String data = (String) requestData;
			params.add(new BasicNameValuePair("userId", data));
		}
			break;

		case 69:
		{
			PushData data = (PushData) requestData;
			params.add(new BasicNameValuePair("toUserId", data.getToUid()));
			params.add(new BasicNameValuePair("fromUserId", data.getUid()));
			params.add(new BasicNameValuePair("replyId", data.getPushId()));
		}
			break;

		case 71:
		{
			String[] data = (String[]) requestData;
			// The first array entry is sent under the key condtions, spelled as shown, and the
			// second entry is the page.
			params.add(new BasicNameValuePair("condtions", data[0]));
			params.add(new BasicNameValuePair("get_page", data[1]));
		}
			break;

		case 72:
		{
			VipUserData data = (VipUserData) requestData;
			// VipUserData getters supply userId, userNick and vip. No decoding case exists for
			// this type, so its result is the empty list.
			params.add(new BasicNameValuePair("userId", data.getUserId()));
			params.add(new BasicNameValuePair("userNick", data.getNickName()));
			params.add(new BasicNameValuePair("vip", data.getVip()));
		}
			break;

		case 73:
		{
			VipGiftPushData data = (VipGiftPushData) requestData;
			// Six VipGiftPushData getters map one to one onto the keys shown, ending with getCoins
			// sent as jinbi.
			params.add(new BasicNameValuePair("userId", data.getUserId()));
			params.add(new BasicNameValuePair("userNick", data.getUserNick()));
			params.add(new BasicNameValuePair("useredId", data.getUseredId()));
			params.add(new BasicNameValuePair("useredNick", data.getUseredNick()));
			params.add(new BasicNameValuePair("giftname", data.getGiftName()));
			params.add(new BasicNameValuePair("jinbi", data.getCoins()));
		}
			break;

		case 74:
		{
			VipUserData data = (VipUserData) requestData;
			// Same as type 72 without the vip value.
			params.add(new BasicNameValuePair("userId", data.getUserId()));
			params.add(new BasicNameValuePair("userNick", data.getNickName()));
		}
			break;

		case 75:
		{
			String data = (String) requestData;
			// The payload string is sent as userId. The response body for this type is read as a
			// bare integer.
			params.add(new BasicNameValuePair("userId", data));
		}
			break;

		// Any other request type falls through with the empty list created above.
		default:
			break;
		}
		return params;
	}

	/**
	 * Builds a ResponseData holding only a CodeMessage, whose state comes from the errorCode field
	 * and whose content is msg. Callers therefore assign errorCode first when a specific state is
	 * wanted.
	 */
	private void sendError(String msg)
	{
		ResponseData data = new ResponseData();
		CodeMessage errorCode = new CodeMessage();
		errorCode.setState(this.errorCode);
		errorCode.setContent(msg);
		data.setCodeMessage(errorCode);
		// message 3 reports a failed request
		sendMessage(3, data);

	}

	/**
	 * Only the type 71 decoding reads this value, so it must be set before run() starts.
	 */
	public void setSessionId(String sessionId)
	{
		this.sessionId = sessionId;
	}

	/**
	 * True once run() has left by any return path, whether it succeeded, failed or was cancelled.
	 */
	public boolean isFinished()
	{
		return finished;
	}

	/**
	 * Only request type 46 reads this value, attaching it to the result unchanged.
	 */
	public void setExtraInfo(String extra)
	{
		this.extraInfo = extra;
	}

	/**
	 * Asks ConnectivityManager for the active network and reports whether it is available. No
	 * active network at all counts as unavailable.
	 */
	public boolean isNetworkAvailable()
	{
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();

		return networkInfo != null ? networkInfo.isAvailable() : false;
	}

	/**
	 * Stages run in a fixed order: cancellation check, connectivity, request setup, execute, body
	 * read, then decoding by request type, and finally delivery. Each early exit sets finished,
	 * and the error exits also send message 3, so the handler receives at most one message per
	 * run.
	 */
	@Override
	public void run()
	{

		// Checked before any work, so a task cancelled before it runs makes no network query and
		// sends nothing.
		if (cancelled)
		{
			finished = true;
			return;
		}

		if (!isNetworkAvailable())
		{
			finished = true;
			// State 2 marks the no-network case; the handler can tell it apart from execute code 2
			// only by the message text.
			errorCode = 2;
			sendError("no aviable net for app");
			return;
		}

		if (cancelled)
		{
			finished = true;
			return;
		}

		// A new HttpRequest per run means no response state survives from an earlier run on this
		// object.
		httpRequest = new HttpRequest();

		try
		{
			// buildParams() is evaluated inside this try, so a wrong payload class or a short
			// String[] lands here and is reported as state 3.
			httpRequest.setRequest(url, buildParams(), requestType);
		} catch (Exception e1)
		{
			finished = true;
			errorCode = 3;
			sendError("set request params errorr");
			return;
		}

		if (cancelled)
		{
			finished = true;
			return;
		}

		// execute() reports its outcome as an int code rather than throwing; the branch below maps
		// the failure codes to messages.
		int code = httpRequest.execute();

		// 8 means the request succeeded, any other value is an error code
		if (8 != code)
		{
			finished = true;
			errorCode = code;
			// Codes 1 to 7 each send message 3 with their own text and the code as state. Any
			// other code besides 8 sets finished and returns without telling the handler anything.
			switch (errorCode)
			{
			case 1:
				sendError("connecte addr is null");
				break;

			case 2:
				sendError("connecte addr is error address");
				break;

			case 3:
				sendError("request body is errorr");
				break;

			case 4:
				sendError("exception occuss during requesting,maybe request address is error");
				break;

			case 5:
				sendError("responce code is not 200");
				break;

			case 6:
				sendError("exception occuss during reading response content");
				break;

			case 7:
				sendError("exception occuss during parse response body");
				break;

			default:
				break;
			}

			return;
		}

		if (cancelled)
		{
			finished = true;
			return;
		}
		// Reached only when execute returned 8.
		byte[] responseBody = httpRequest.getResponseBody();
		if (responseBody == null)
		{
			finished = true;
			// No path before this assigns errorCode, so the reported state is 0 for a task run
			// once.
			sendError("no content return");
			return;
		}

		try
		{
			new String(responseBody, "UTF-8");
		} catch (Exception e)
		{
			e.printStackTrace();
		}

		if (cancelled)
		{
			finished = true;
			return;
		}

		// A fresh ResponseData is filled by exactly one decoding branch; types with no branch
		// leave it empty.
		response = new ResponseData();

		new ResponseParser();
		// Stays empty unless cases 28 to 34 or 71 replace it. It is delivered itself only while
		// returnsList is still true.
		ArrayList itemList = new ArrayList();

		// Any exception escaping a branch, such as a missing index or a body that is not JSON,
		// ends in a single message 3 with state 0 and drops anything decoded so far.
		try
		{

			// a response is an array of [status, message, data]; status 1000 marks success
			switch (requestType)
			{

			case 5:
			{

				// Each album field is read in its own try, so a missing key leaves only that field
				// null instead of failing the whole item.
				returnsList = false;
				AlbumList resultInfo = new AlbumList();
				ArrayList itemList1 = new ArrayList();

				// Example: [1000,"ok",[{"id":"4","img":"a.jpg"}]] yields one PhotoAlbumList with
				// id "4", photo path "a.jpg", and null thumb, user id and time.
				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				int status = result.getInt(0);
				String content = result.getString(1);

				// For any other status the photo list stays empty, but the status and message are
				// still stored on the AlbumList.
				if (status == 1000)
				{
					JSONArray array = result.getJSONArray(2);

					for (int i = 0; i < array.length(); i++)
					{
						JSONObject object = array.getJSONObject(i);

						if (object != null)
						{
							PhotoAlbumList item = new PhotoAlbumList();
							String id = null;
							String img = null;
							String thumb_img = null;
							String user_id = null;
							String time = null;

							try
							{
								id = object.getString("id");
							} catch (Exception e)
							{
							}

							try
							{
								img = object.getString("img");
							} catch (Exception e)
							{
							}

							try
							{
								thumb_img = object.getString("thumb_img");
							} catch (Exception e)
							{
							}

							try
							{
								user_id = object.getString("user_id");
							} catch (Exception e)
							{
							}

							try
							{
								time = object.getString("time");
							} catch (Exception e)
							{
							}

							item.setId(id);
							item.setPhotoPath(img);
							item.setThumbImg(thumb_img);
							item.setTime(time);
							item.setUserId(user_id);

							itemList1.add(item);
						}
					}

				}
				resultInfo.setPhotoList(itemList1);
				resultInfo.setState(status);
				resultInfo.setContent(content);
				response.setAlbumList(resultInfo);

			}
				break;

			case 6:
				returnsList = false;
				// The raw body bytes are handed over undecoded; no JSON is read for this type.
				response.setBody(responseBody);
				break;

			case 8:
			{
				returnsList = false;
				// Cases 8 to 11 read index 2 whatever the status. A reply with no third element
				// throws and is reported as a parse failure. getString also turns a number into
				// text, so [1000,"ok",5] sets data to "5".
				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				RegCheckNumResponse resultInfo = new RegCheckNumResponse();
				resultInfo.setState(result.getInt(0));
				resultInfo.setContent(result.getString(1));
				resultInfo.setData(result.getString(2));
				response.setResult(resultInfo);
			}
				break;

			case 9:
			{
				returnsList = false;
				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				RegCheckNumResponse resultInfo = new RegCheckNumResponse();
				resultInfo.setState(result.getInt(0));
				resultInfo.setContent(result.getString(1));
				resultInfo.setData(result.getString(2));
				response.setResult(resultInfo);
			}
				break;

			case 10:
			{
				returnsList = false;
				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				RegCheckNumResponse resultInfo = new RegCheckNumResponse();
				resultInfo.setState(result.getInt(0));
				resultInfo.setContent(result.getString(1));
				resultInfo.setData(result.getString(2));
				response.setResult(resultInfo);
			}
				break;

			case 11:
			{
				returnsList = false;
				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				RegCheckNumResponse resultInfo = new RegCheckNumResponse();
				resultInfo.setState(result.getInt(0));
				resultInfo.setContent(result.getString(1));
				resultInfo.setData(result.getString(2));
				response.setResult(resultInfo);
			}
				break;

			case 12:
			{

				returnsList = false;
				// TextInfo slots: the message goes to first, balance to second and point to third.
				// second and third stay null unless the status is 1000.
				TextInfo resultInfo = new TextInfo();

				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				int status = result.getInt(0);
				String content = result.getString(1);

				if (status == 1000)
				{
					JSONObject data = result.getJSONObject(2);
					String balance = null;
					String point = null;
					try
					{
						balance = data.getString("balance");
					} catch (Exception e)
					{
					}

					try
					{
						point = data.getString("point");
					} catch (Exception e)
					{
					}

					resultInfo.setSecond(balance);
					resultInfo.setThird(point);
				}
				resultInfo.setState(status);
				resultInfo.setFirst(content);
				response.setTextInfo(resultInfo);

			}
				break;

			case 13:
			{

				returnsList = false;
				// Only the status and message are read; any data at index 2 is ignored.
				RegCheckNumResponse resultInfo = new RegCheckNumResponse();

				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				int status = result.getInt(0);
				String content = result.getString(1);

				resultInfo.setState(status);
				resultInfo.setContent(content);
				response.setResult(resultInfo);

			}
				break;

			case 14:
			{

				returnsList = false;
				// On status 1000 the object at index 2 fills a WishDetailInfo field by field. Each
				// field has its own try, so absent keys keep the defaults declared below.
				WishDetailInfo wish = new WishDetailInfo();

				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				int status = result.getInt(0);
				String content = result.getString(1);

				if (status == 1000)
				{
					JSONObject obj = result.getJSONObject(2);

					String id = null;
					String user_id = null;
					int type = 0;
					String title = null;
					String reason = null;
					String latitude = null;
					String longitude = null;
					String photo = null;
					String thumb_photo = null;
					String wish_money = null;
					String already_get_money = null;
					String view = null;
					String applaud = null;
					String city = null;
					int wishStatus = 0;
					String create_time = null;
					String finished_time = null;
					String name = null;
					String head_ico = null;
					// Numeric defaults of 0 and 0.0 cannot be told apart from a real zero sent by
					// the server.
					double favorable_rate = 0.0;
					int reply_num = 0;
					int follow = 0;
					// This default of -1, unlike the other numeric fields, marks an applaud_status
					// that was absent or unreadable.
					int applaud_status = -1;

					try
					{
						id = obj.getString("id");
					} catch (Exception e)
					{
					}

					try
					{
						user_id = obj.getString("user_id");
					} catch (Exception e)
					{
					}

					try
					{
						type = obj.getInt("type");
					} catch (Exception e)
					{
					}

					try
					{
						title = obj.getString("title");
					} catch (Exception e)
					{
					}

					try
					{
						reason = obj.getString("reason");
					} catch (Exception e)
					{
					}

					try
					{
						latitude = obj.getString("latitude");
					} catch (Exception e)
					{
					}

					try
					{
						longitude = obj.getString("longitude");
					} catch (Exception e)
					{
					}

					try
					{
						photo = obj.getString("photo");
					} catch (Exception e)
					{
					}

					try
					{
						thumb_photo = obj.getString("thumb_photo");
					} catch (Exception e)
					{
					}

					try
					{
						wish_money = obj.getString("wish_money");
					} catch (Exception e)
					{
					}

					try
					{
						already_get_money = obj.getString("already_get_money");
					} catch (Exception e)
					{
					}

					try
					{
						view = obj.getString("view");
					} catch (Exception e)
					{
					}

					try
					{
						applaud = obj.getString("applaud");
					} catch (Exception e)
					{
					}

					try
					{
						city = obj.getString("city");
					} catch (Exception e)
					{
					}

					try
					{
						wishStatus = obj.getInt("status");
					} catch (Exception e)
					{
					}

					try
					{
						create_time = obj.getString("create_time");
					} catch (Exception e)
					{
					}

					try
					{
						finished_time = obj.getString("finished_time");
					} catch (Exception e)
					{
					}

					try
					{
						name = obj.getString("name");
					} catch (Exception e)
					{
					}

					try
					{
						head_ico = obj.getString("head_ico");
					} catch (Exception e)
					{
					}

					try
					{
						favorable_rate = obj.getDouble("favorable_rate");
					} catch (Exception e)
					{
					}

					try
					{
						reply_num = obj.getInt("reply_num");
					} catch (Exception e)
					{
					}

					try
					{
						follow = obj.getInt("follow");
					} catch (Exception e)
					{
					}

					try
					{
						applaud_status = obj.getInt("applaud_status");
					} catch (Exception e)
					{
					}

					wish.setApplaud(applaud);
					wish.setCity(city);
					wish.setCreateTime(create_time);
					wish.setFavorableRate(favorable_rate);
					wish.setFinishedTime(finished_time);
					wish.setReceivedMoney(already_get_money);
					wish.setHeadIco(head_ico);
					wish.setLatitude(latitude);
					wish.setLongitude(longitude);
					wish.setName(name);
					wish.setPhoto(photo);
					wish.setReason(reason);
					wish.setStatus(wishStatus);
					wish.setThumbPhoto(thumb_photo);
					wish.setTitle(title);
					wish.setType(type);
					wish.setUserId(user_id);
					wish.setView(view);
					wish.setWishId(id);
					wish.setReplyNum(reply_num);
					wish.setFollow(follow);
					wish.setWishMoney(wish_money);
					wish.setApplaudStatus(applaud_status);
				}
				wish.setState(status);
				wish.setContent(content);
				response.setWishDetailInfo(wish);

			}
				break;

			case 15:
			{

				returnsList = false;
				RegCheckNumResponse resultInfo = new RegCheckNumResponse();

				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				int status = result.getInt(0);
				String content = result.getString(1);
				// Index 2 is read only on success, so a failure reply without a third element
				// still decodes, with data set to "" rather than null.
				String data = status == 1000 ? result.getString(2) : "";

				resultInfo.setState(status);
				resultInfo.setContent(content);
				resultInfo.setData(data);

				response.setResult(resultInfo);

			}
				break;

			case 16:
			{

				returnsList = false;
				// StatsInfo slots: notice goes to number, vip_level to count and over_time to
				// text. over_time defaults to "" rather than null.
				StatsInfo vipInfo = new StatsInfo();

				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				int status = result.getInt(0);
				String content = result.getString(1);

				if (status == 1000)
				{
					JSONObject data = result.getJSONObject(2);
					if (data != null)
					{
						// Unlike the fields below, a missing vip object is not caught locally; it
						// throws and the whole response is reported as a parse failure.
						JSONObject vip = data.getJSONObject("vip");
						int vip_level = 0;
						String over_time = "";
						int notice = 0;
						try
						{
							vip_level = vip.getInt("vip_level");
						} catch (Exception e)
						{
						}

						try
						{
							over_time = vip.getString("over_time");
						} catch (Exception e)
						{
						}

						try
						{
							// notice is read from the outer data object, not from the nested vip
							// object.
							notice = data.getInt("notice");
						} catch (Exception e)
						{
						}

						vipInfo.setNumber(notice);
						vipInfo.setCount(vip_level);
						vipInfo.setText(over_time);
					}
				}
				vipInfo.setState(status);
				vipInfo.setContent(content);
				response.setStatsInfo(vipInfo);

			}
				break;

			case 17:
			{

				returnsList = false;
				RegCheckNumResponse resultInfo = new RegCheckNumResponse();

				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				int status = result.getInt(0);
				String content = result.getString(1);

				resultInfo.setState(status);
				resultInfo.setContent(content);
				response.setResult(resultInfo);

			}
				break;

			case 19:
			{

				returnsList = false;
				// Same list pattern as type 5: one RemindItem per object element, with each field
				// in its own try and sex defaulting to 0.
				ListResult resultInfo = new ListResult();
				ArrayList remindList = new ArrayList();

				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				int status = result.getInt(0);
				String content = result.getString(1);

				if (status == 1000)
				{
					JSONArray array = result.getJSONArray(2);

					for (int i = 0; i < array.length(); i++)
					{
						JSONObject object = array.getJSONObject(i);

						if (object != null)
						{
							RemindItem item = new RemindItem();
							String id = null;
							String uid = null;
							String aid = null;
							String head_ico = null;
							int sex = 0;
							String name = null;
							String create_time = null;

							try
							{
								id = object.getString("id");
							} catch (Exception e)
							{
							}

							try
							{
								uid = object.getString("uid");
							} catch (Exception e)
							{
							}

							try
							{
								aid = object.getString("aid");
							} catch (Exception e)
							{
							}

							try
							{
								head_ico = object.getString("head_ico");
							} catch (Exception e)
							{
							}

							try
							{
								sex = object.getInt("sex");
							} catch (Exception e)
							{
							}

							try
							{
								name = object.getString("name");
							} catch (Exception e)
							{
							}

							try
							{
								create_time = object.getString("create_time");
							} catch (Exception e)
							{
							}

							item.setAid(aid);
							item.setId(id);
							item.setCreateTime(create_time);
							item.setUid(uid);
							item.setHeadIco(head_ico);
							item.setName(name);
							item.setSex(sex);

							remindList.add(item);
						}
					}
				}
				resultInfo.setList(remindList);
				resultInfo.setState(status);
				resultInfo.setContent(content);
				response.setListResult(resultInfo);

			}
				break;

			case 21:
			{

				returnsList = false;
				// On status 1000 every object in the array becomes a PropsItem; props_id is read
				// as an int and defaults to 0.
				ListResult listResult = new ListResult();
				ArrayList listInfo = new ArrayList();

				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				int code2 = result.getInt(0);
				String content = result.getString(1);

				if (code2 == 1000)
				{

					JSONArray array2 = result.getJSONArray(2);

					for (int i = 0; i < array2.length(); i++)
					{

						JSONObject array3 = array2.getJSONObject(i);

						if (array3 != null)
						{
							PropsItem baseData = new PropsItem();
							String id = null;
							String user_id = null;
							int props_id = 0;
							String money = null;
							String create_time = null;
							String over_time = null;

							try
							{
								id = array3.getString("id");
							} catch (Exception e)
							{

							}

							try
							{
								user_id = array3.getString("user_id");
							} catch (Exception e)
							{

							}

							try
							{
								props_id = array3.getInt("props_id");
							} catch (Exception e)
							{

							}

							try
							{
								money = array3.getString("money");
							} catch (Exception e)
							{

							}

							try
							{
								create_time = array3.getString("create_time");
							} catch (Exception e)
							{

							}

							try
							{
								over_time = array3.getString("over_time");
							} catch (Exception e)
							{

							}

							baseData.setId(id);
							baseData.setCreateTime(create_time);
							baseData.setMoney(money);
							baseData.setOverTime(over_time);
							baseData.setPropsId(props_id);
							baseData.setUserId(user_id);

							listInfo.add(baseData);
						}

					}

				}

				listResult.setList(listInfo);
				listResult.setState(code2);
				listResult.setContent(content);

				response.setListResult(listResult);

			}
				break;

			case 22:
			{

				returnsList = false;
				UserLoginInfo userInfo = new UserLoginInfo();

				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				int status = result.getInt(0);
				String content = result.getString(1);

				// The login result depends on the status: 1000 and 1102 both read the open-login
				// fields from index 2, and any other status stores only the status and message.
				switch (status)
				{

				case 1000:
				{

					JSONObject jsonobject = result.getJSONObject(2);

					String open_id = null;
					String open_tak = null;
					String user_id = null;
					String opens = null;

					try
					{
						open_id = jsonobject.getString("open_id");
					} catch (Exception e)
					{

					}

					try
					{
						open_tak = jsonobject.getString("open_tak");
					} catch (Exception e)
					{

					}

					try
					{
						user_id = jsonobject.getString("user_id");
					} catch (Exception e)
					{

					}

					try
					{
						opens = jsonobject.getString("opens");
					} catch (Exception e)
					{

					}

					userInfo.setOpenId(open_id);
					userInfo.setOpens(opens);
					userInfo.setOpenToken(open_tak);
					userInfo.setUserId(user_id);

				}
					break;
				// Reads the same fields as status 1000 except user_id, so the user id stays null
				// on this branch.
				case 1102:
				{

					JSONObject jsonobject = result.getJSONObject(2);

					String open_id = null;
					String open_tak = null;
					String opens = null;
					try
					{
						open_id = jsonobject.getString("open_id");
					} catch (Exception e)
					{

					}

					try
					{
						open_tak = jsonobject.getString("open_tak");
					} catch (Exception e)
					{

					}

					try
					{
						opens = jsonobject.getString("opens");
					} catch (Exception e)
					{

					}

					userInfo.setOpenId(open_id);
					userInfo.setOpens(opens);
					userInfo.setOpenToken(open_tak);
				}

					break;
				default:
					break;
				}

				userInfo.setState(status);
				userInfo.setContent(content);
				response.setUserLoginInfo(userInfo);

			}
				break;

			case 23:
			{

				returnsList = false;
				PagingInfo sourceResult = new PagingInfo();

				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				int statusCode = result.getInt(0);
				String content = result.getString(1);

				if (statusCode == 1000)
				{
					JSONObject objectData = result.getJSONObject(2);
					int surplus_num = 0;
					int max_num = 0;
					try
					{
						surplus_num = objectData.getInt("surplus_num");
					} catch (Exception e)
					{

					}

					try
					{
						max_num = objectData.getInt("max_num");
					} catch (Exception e)
					{

					}

					// Example: {"surplus_num":3,"max_num":10} gives a page index of 3 and a page
					// size of 10; an absent key leaves 0.
					sourceResult.setPageIndex(surplus_num);
					sourceResult.setPageSize(max_num);

				}
				sourceResult.setState(statusCode);
				sourceResult.setContent(content);
				response.setPagingInfo(sourceResult);

			}
				break;

			case 25:
			{

				returnsList = false;
				RegCheckNumResponse resultInfo = new RegCheckNumResponse();

				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				int status = result.getInt(0);
				String content = result.getString(1);

				if (status == 1000)
				{
					// Index 2 must be an array whose first element is an integer. For
					// [1000,"ok",[7]] the data becomes "7", while an empty inner array throws and
					// is reported as a parse failure.
					int count = result.getJSONArray(2).getInt(0);
					resultInfo.setData(new StringBuilder(String.valueOf(count)).toString());
				}

				resultInfo.setState(status);
				resultInfo.setContent(content);
				response.setResult(resultInfo);

			}
				break;

			case 26:
			{

				returnsList = false;
				// Each comment object becomes a CommentItem. The key uer_head_ico is read exactly
				// as written, and reply_num defaults to 0.
				ItemsResult resultInfo = new ItemsResult();
				List itemList2 = new ArrayList();

				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				int status = result.getInt(0);
				String content = result.getString(1);
				if (status == 1000)
				{
					JSONArray array = result.getJSONArray(2);

					for (int i = 0; i < array.length(); i++)
					{
						JSONObject object = array.getJSONObject(i);

						if (object != null)
						{
							CommentItem item = new CommentItem();

							String id = null;
							String user_id = null;
							String replay_user_id = null;
							String wish_id = null;
							String commentContent = null;
							int commentStatus = 0;
							String create_time = null;
							String user_name = null;
							String uer_head_ico = null;
							String replay_user_ico = null;
							String replay_user_name = null;
							int reply_num = 0;

							try
							{
								id = object.getString("id");
							} catch (Exception e)
							{
							}

							try
							{
								user_id = object.getString("user_id");
							} catch (Exception e)
							{
							}

							try
							{
								replay_user_id = object.getString("replay_user_id");
							} catch (Exception e)
							{
							}

							try
							{
								wish_id = object.getString("wish_id");
							} catch (Exception e)
							{
							}

							try
							{
								commentContent = object.getString("content");
							} catch (Exception e)
							{
							}

							try
							{
								commentStatus = object.getInt("status");
							} catch (Exception e)
							{
							}

							try
							{
								create_time = object.getString("create_time");
							} catch (Exception e)
							{
							}

							try
							{
								user_name = object.getString("user_name");
							} catch (Exception e)
							{
							}

							try
							{
								uer_head_ico = object.getString("uer_head_ico");
							} catch (Exception e)
							{
							}

							try
							{
								replay_user_ico = object.getString("replay_user_ico");
							} catch (Exception e)
							{
							}

							try
							{
								replay_user_name = object.getString("replay_user_name");
							} catch (Exception e)
							{
							}

							try
							{
								reply_num = object.getInt("reply_num");
							} catch (Exception e)
							{
							}

							item.setId(id);
							item.setContent(commentContent);
							item.setCreateTime(create_time);
							item.setReplyHeadIco(replay_user_ico);
							item.setReplyName(replay_user_name);
							item.setReplyUserId(replay_user_id);
							item.setStatus(commentStatus);
							item.setUserHeadIco(uer_head_ico);
							item.setUserId(user_id);
							item.setUserName(user_name);
							item.setWishId(wish_id);
							item.setReplyNum(reply_num);

							itemList2.add(item);
						}
					}

				}
				resultInfo.setState(status);
				resultInfo.setContent(content);
				resultInfo.setList(itemList2);
				response.setItemsResult(resultInfo);

			}
				break;

			case 27:
			{

				returnsList = false;
				RegCheckNumResponse resultInfo = new RegCheckNumResponse();

				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				int status = result.getInt(0);
				String content = result.getString(1);
				if (status == 1000)
				{
					// The count is the first element of the array at index 2 and is set only on
					// status 1000; otherwise it stays at the RegCheckNumResponse default.
					resultInfo.setCount(result.getJSONArray(2).getInt(0));
				}

				resultInfo.setState(status);
				resultInfo.setContent(content);
				response.setResult(resultInfo);

			}
				break;

			case 28:
				returnsList = true;
				// Cases 28 to 34 do not look at the status or message. Index 2 must be an array
				// even on failure, or the decode throws. For [1000,"ok",[{"id":2}]] the handler
				// receives a one-element list holding the map {id="2"}.
				itemList = parseArray(new JSONArray(new String(responseBody, "UTF-8")).getJSONArray(2));
				break;

			case 29:
				returnsList = true;
				itemList = parseArray(new JSONArray(new String(responseBody, "UTF-8")).getJSONArray(2));
				break;

			case 30:
				returnsList = true;
				itemList = parseArray(new JSONArray(new String(responseBody, "UTF-8")).getJSONArray(2));
				break;

			case 31:
				returnsList = true;
				itemList = parseArray(new JSONArray(new String(responseBody, "UTF-8")).getJSONArray(2));
				break;

			case 32:
				returnsList = true;
				itemList = parseArray(new JSONArray(new String(responseBody, "UTF-8")).getJSONArray(2));
				break;

			case 33:
				returnsList = true;
				itemList = parseArray(new JSONArray(new String(responseBody, "UTF-8")).getJSONArray(2));
				break;

			case 34:
				returnsList = true;
				itemList = parseArray(new JSONArray(new String(responseBody, "UTF-8")).getJSONArray(2));
				break;

			case 35:
			{

				returnsList = false;
				RegCheckNumResponse resultInfo = new RegCheckNumResponse();

				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				int status = result.getInt(0);
				String content = result.getString(1);
				if (status == 1000)
				{
					// Here index 2 is a plain integer, not an array as in type 27, so
					// [1000,"ok",5] sets the count to 5.
					resultInfo.setCount(result.getInt(2));
				}

				resultInfo.setState(status);
				resultInfo.setContent(content);
				response.setResult(resultInfo);

			}
				break;

			case 37:
			{

				returnsList = false;
				// Each activity object becomes an ActivityItem. Its status is kept as a string,
				// unlike the int status used for comments and wishes.
				TagList resultInfo = new TagList();
				ArrayList activityList = new ArrayList();

				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				int status = result.getInt(0);
				String content = result.getString(1);

				if (status == 1000)
				{
					JSONArray array = result.getJSONArray(2);

					for (int i = 0; i < array.length(); i++)
					{
						JSONObject object = array.getJSONObject(i);

						if (object != null)
						{
							ActivityItem item = new ActivityItem();
							String id = null;
							String act_name = null;
							String act_img = null;
							String act_url = null;
							String start_time = null;
							String closure_time = null;
							String activityStatus = null;
							String time = null;

							try
							{
								id = object.getString("id");
							} catch (Exception e)
							{
							}

							try
							{
								act_name = object.getString("act_name");
							} catch (Exception e)
							{
							}

							try
							{
								act_img = object.getString("act_img");
							} catch (Exception e)
							{
							}

							try
							{
								act_url = object.getString("act_url");
							} catch (Exception e)
							{
							}

							try
							{
								start_time = object.getString("start_time");
							} catch (Exception e)
							{
							}

							try
							{
								closure_time = object.getString("closure_time");
							} catch (Exception e)
							{
							}

							try
							{
								activityStatus = object.getString("status");
							} catch (Exception e)
							{
							}

							try
							{
								time = object.getString("time");
							} catch (Exception e)
							{
							}

							item.setActImg(act_img);
							item.setActName(act_name);
							item.setActUrl(act_url);
							item.setClosureTime(closure_time);
							item.setId(id);
							item.setStartTime(start_time);
							item.setStatus(activityStatus);
							item.setTime(time);

							activityList.add(item);
						}
					}
				}
				resultInfo.setList(activityList);
				resultInfo.setState(status);
				resultInfo.setContent(content);
				response.setTagList(resultInfo);

			}
				break;

			case 38:
			{

				returnsList = false;
				// Each object becomes a UserExtra. This type reads area; type 39 reads the same
				// fields but distance instead.
				ItemListResult resultInfo = new ItemListResult();
				ArrayList dynamicList = new ArrayList();

				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				int status = result.getInt(0);
				String content = result.getString(1);

				if (status == 1000)
				{
					JSONArray array = result.getJSONArray(2);

					for (int i = 0; i < array.length(); i++)
					{
						JSONObject dynamic = array.getJSONObject(i);

						if (dynamic != null)
						{
							UserExtra dynamic2 = new UserExtra();

							String id = null;
							String name = null;
							String head_ico = null;
							int sex = 0;
							String birthday = null;
							String consts1 = null;
							String user_id = null;
							String dynamicContent = null;
							String picture = null;
							String latitude = null;
							String longitude = null;
							String number = null;
							String time = null;
							String area = null;

							try
							{
								id = dynamic.getString("id");
							} catch (Exception e)
							{
							}

							try
							{
								name = dynamic.getString("name");
							} catch (Exception e)
							{
							}

							try
							{
								head_ico = dynamic.getString("head_ico");
							} catch (Exception e)
							{
							}

							try
							{
								sex = dynamic.getInt("sex");
							} catch (Exception e)
							{
							}

							try
							{
								birthday = dynamic.getString("birthday");
							} catch (Exception e)
							{
							}

							try
							{
								consts1 = dynamic.getString("consts1");
							} catch (Exception e)
							{
							}

							try
							{
								user_id = dynamic.getString("user_id");
							} catch (Exception e)
							{
							}

							try
							{
								dynamicContent = dynamic.getString("content");
							} catch (Exception e)
							{
							}

							try
							{
								picture = dynamic.getString("picture");
							} catch (Exception e)
							{
							}

							try
							{
								latitude = dynamic.getString("latitude");
							} catch (Exception e)
							{
							}

							try
							{
								longitude = dynamic.getString("longitude");
							} catch (Exception e)
							{
							}

							try
							{
								number = dynamic.getString("number");
							} catch (Exception e)
							{
							}

							try
							{
								time = dynamic.getString("time");
							} catch (Exception e)
							{
							}

							try
							{
								area = dynamic.getString("area");
							} catch (Exception e)
							{
							}

							dynamic2.setBirthday(birthday);
							dynamic2.setConsts1(consts1);
							dynamic2.setContent(dynamicContent);
							dynamic2.setHeadIco(head_ico);
							dynamic2.setId(id);
							dynamic2.setLatitude(latitude);
							dynamic2.setLongitude(longitude);
							dynamic2.setName(name);
							dynamic2.setNumber(number);
							dynamic2.setPicture(picture);
							dynamic2.setSex(sex);
							dynamic2.setTime(time);
							dynamic2.setUserId(user_id);
							dynamic2.setArea(area);

							dynamicList.add(dynamic2);
						}
					}
				}
				resultInfo.setList(dynamicList);
				resultInfo.setState(status);
				resultInfo.setContent(content);
				response.setItemListResult(resultInfo);

			}
				break;

			case 39:
			{

				returnsList = false;
				ItemListResult resultInfo = new ItemListResult();
				ArrayList dynamicList = new ArrayList();

				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				int status = result.getInt(0);
				String content = result.getString(1);

				if (status == 1000)
				{
					JSONArray array = result.getJSONArray(2);

					for (int i = 0; i < array.length(); i++)
					{
						JSONObject dynamic = array.getJSONObject(i);

						if (dynamic != null)
						{
							UserExtra dynamic2 = new UserExtra();

							String id = null;
							String name = null;
							String head_ico = null;
							int sex = 0;
							String birthday = null;
							String consts1 = null;
							String user_id = null;
							String dynamicContent = null;
							String picture = null;
							String latitude = null;
							String longitude = null;
							String number = null;
							String time = null;
							// distance defaults to 0.0 when absent, and no area is read for this
							// type.
							double distance = 0.0;

							try
							{
								id = dynamic.getString("id");
							} catch (Exception e)
							{
							}

							try
							{
								name = dynamic.getString("name");
							} catch (Exception e)
							{
							}

							try
							{
								head_ico = dynamic.getString("head_ico");
							} catch (Exception e)
							{
							}

							try
							{
								sex = dynamic.getInt("sex");
							} catch (Exception e)
							{
							}

							try
							{
								birthday = dynamic.getString("birthday");
							} catch (Exception e)
							{
							}

							try
							{
								consts1 = dynamic.getString("consts1");
							} catch (Exception e)
							{
							}

							try
							{
								user_id = dynamic.getString("user_id");
							} catch (Exception e)
							{
							}

							try
							{
								dynamicContent = dynamic.getString("content");
							} catch (Exception e)
							{
							}

							try
							{
								picture = dynamic.getString("picture");
							} catch (Exception e)
							{
							}

							try
							{
								latitude = dynamic.getString("latitude");
							} catch (Exception e)
							{
							}

							try
							{
								longitude = dynamic.getString("longitude");
							} catch (Exception e)
							{
							}

							try
							{
								number = dynamic.getString("number");
							} catch (Exception e)
							{
							}

							try
							{
								time = dynamic.getString("time");
							} catch (Exception e)
							{
							}

							try
							{
								distance = dynamic.getDouble("distance");
							} catch (Exception e)
							{
							}

							dynamic2.setBirthday(birthday);
							dynamic2.setConsts1(consts1);
							dynamic2.setContent(dynamicContent);
							dynamic2.setHeadIco(head_ico);
							dynamic2.setId(id);
							dynamic2.setLatitude(latitude);
							dynamic2.setLongitude(longitude);
							dynamic2.setName(name);
							dynamic2.setNumber(number);
							dynamic2.setPicture(picture);
							dynamic2.setSex(sex);
							dynamic2.setTime(time);
							dynamic2.setUserId(user_id);
							dynamic2.setDistance(distance);

							dynamicList.add(dynamic2);
						}
					}
				}
				resultInfo.setList(dynamicList);
				resultInfo.setState(status);
				resultInfo.setContent(content);
				response.setItemListResult(resultInfo);

			}
				break;

			case 40:
			{

				returnsList = false;
				// On status 1000 the object at index 2 supplies three parts: a required member
				// object for UserInfo, an optional dynamic object and an optional wish array.
				UserDetailResult resultInfo = new UserDetailResult();

				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));

				int status = result.getInt(0);
				String content = result.getString(1);

				if (status == 1000)
				{
					JSONObject data = result.getJSONObject(2);
					// A missing member object throws here and turns the whole reply into a parse
					// failure, while dynamic and wish below are caught and treated as absent.
					JSONObject member = data.getJSONObject("member");
					UserInfo userInfo = new UserInfo();

					if (member != null)
					{

						String user_id = null;
						String name = null;
						String signature = null;
						String head_ico = null;
						String head_bac = null;
						String record_file = null;
						int sex = 0;
						String birthday = null;
						String consts1 = null;
						int vip_level = 0;
						int friends_num = 0;
						int fans_num = 0;
						int oauth = 0;
						int appraisal = 0;
						String send_gift = null;
						int appraisalnumber = 0;
						int follow = 0;
						int remind = 0;
						String retime = null;
						int ranking = 0;
						String area = null;

						int sumapplaud = 0;
						int jx_top = 0;
						int mx_top = 0;
						int xy_top = 0;
						int xx_top = 0;

						try
						{
							user_id = member.getString("user_id");
						} catch (Exception e)
						{
						}

						try
						{
							name = member.getString("name");
						} catch (Exception e)
						{
						}

						try
						{
							signature = member.getString("signature");
						} catch (Exception e)
						{
						}

						try
						{
							head_ico = member.getString("head_ico");
						} catch (Exception e)
						{
						}

						try
						{
							head_bac = member.getString("head_bac");
						} catch (Exception e)
						{
						}

						try
						{
							record_file = member.getString("record_file");
						} catch (Exception e)
						{
						}

						try
						{
							sex = member.getInt("sex");
						} catch (Exception e)
						{
						}

						try
						{
							birthday = member.getString("birthday");
						} catch (Exception e)
						{
						}

						try
						{
							consts1 = member.getString("consts1");
						} catch (Exception e)
						{
						}

						try
						{
							vip_level = member.getInt("vip_level");
						} catch (Exception e)
						{
						}

						try
						{
							friends_num = member.getInt("friends_num");
						} catch (Exception e)
						{
						}

						try
						{
							fans_num = member.getInt("fans_num");
						} catch (Exception e)
						{
						}

						try
						{
							oauth = member.getInt("oauth");
						} catch (Exception e)
						{
						}

						try
						{
							appraisal = member.getInt("appraisal");
						} catch (Exception e)
						{
						}

						try
						{
							send_gift = member.getString("send_gift");
						} catch (Exception e)
						{
						}

						try
						{
							follow = member.getInt("follow");
						} catch (Exception e)
						{
						}

						try
						{
							remind = member.getInt("remind");
						} catch (Exception e)
						{
						}

						try
						{
							appraisalnumber = member.getInt("appraisalnumber");
						} catch (Exception e)
						{
						}

						try
						{
							ranking = member.getInt("ranking");
						} catch (Exception e)
						{
						}

						try
						{
							retime = member.getString("retime");
						} catch (Exception e)
						{
						}

						try
						{
							area = member.getString("area");
						} catch (Exception e)
						{
						}

						try
						{
							sumapplaud = member.getInt("sumapplaud");
						} catch (Exception e)
						{
						}

						try
						{
							jx_top = member.getInt("jx_top");
						} catch (Exception e)
						{
						}

						try
						{
							mx_top = member.getInt("mx_top");
						} catch (Exception e)
						{
						}

						try
						{
							xy_top = member.getInt("xy_top");
						} catch (Exception e)
						{
						}

						try
						{
							xx_top = member.getInt("xx_top");
						} catch (Exception e)
						{
						}

						userInfo.setUserId(user_id);
						userInfo.setAppraisal(appraisal);
						userInfo.setAppraisalNumber(appraisalnumber);
						userInfo.setBirthday(birthday);
						userInfo.setConsts1(consts1);
						userInfo.setFansNum(fans_num);
						userInfo.setFriendsNum(friends_num);
						userInfo.setHeadBac(head_bac);
						userInfo.setHeadIco(head_ico);
						userInfo.setName(name);
						userInfo.setOauth(oauth);
						userInfo.setRecordFile(record_file);
						userInfo.setSendGift(send_gift);
						userInfo.setSex(sex);
						userInfo.setSignature(signature);
						userInfo.setVipLevel(vip_level);
						userInfo.setFollow(follow);
						userInfo.setRemind(remind);
						userInfo.setRetime(retime);
						userInfo.setRanking(ranking);
						userInfo.setArea(area);
						userInfo.setSumApplaud(sumapplaud);
						userInfo.setXxTop(xx_top);
						userInfo.setXyTop(xy_top);
						userInfo.setMxTop(mx_top);
						userInfo.setJxTop(jx_top);

					}

					// An absent or non-object dynamic entry becomes null, so setInfo below is
					// never called and info keeps its default.
					JSONObject data2;
					try
					{
						data2 = data.getJSONObject("dynamic");
					} catch (Exception e)
					{
						data2 = null;
					}

					UserExtra user = new UserExtra();

					if (data2 != null)
					{
						String id = null;
						String user_id = null;
						String dynamicContent = null;
						String picture = null;
						String latitude = null;
						String longitude = null;
						String number = null;
						String time = null;
						String area = null;

						try
						{
							id = data2.getString("id");
						} catch (Exception e)
						{
						}

						try
						{
							user_id = data2.getString("user_id");
						} catch (Exception e)
						{
						}

						try
						{
							dynamicContent = data2.getString("content");
						} catch (Exception e)
						{
						}

						try
						{
							picture = data2.getString("picture");
						} catch (Exception e)
						{
						}

						try
						{
							latitude = data2.getString("latitude");
						} catch (Exception e)
						{
						}

						try
						{
							longitude = data2.getString("longitude");
						} catch (Exception e)
						{
						}

						try
						{
							number = data2.getString("number");
						} catch (Exception e)
						{
						}

						try
						{
							time = data2.getString("time");
						} catch (Exception e)
						{
						}

						try
						{
							area = data2.getString("area");
						} catch (Exception e)
						{
						}
						user.setContent(dynamicContent);
						user.setId(id);
						user.setLatitude(latitude);
						user.setLongitude(longitude);
						user.setNumber(number);
						user.setPicture(picture);
						user.setTime(time);
						user.setUserId(user_id);
						user.setArea(area);

						resultInfo.setInfo(user);

					}

					// An absent wish entry becomes null and leaves the items of the result unset.
					JSONArray array;

					try
					{
						array = data.getJSONArray("wish");
					} catch (Exception e)
					{
						array = null;
					}

					List wishList = new ArrayList();

					if (array != null)
					{

						for (int i = 0; i < array.length(); i++)
						{
							// Unlike the other loops there is no null check. A non-object element
							// throws and fails the whole decode, along with the user and dynamic
							// already read.
							JSONObject obj = array.getJSONObject(i);
							WishDetailInfo wish = new WishDetailInfo();

							String id = null;
							String user_id = null;

							int type = 0;
							String title = null;
							String reason = null;
							String latitude = null;
							String longitude = null;
							String photo = null;
							String thumb_photo = null;
							String wish_money = null;
							String already_get_money = null;
							String view = null;
							String applaud = null;
							String city = null;
							int wishStatus = 0;
							String create_time = null;
							String finished_time = null;
							// These wish entries read fewer fields than type 14: no name, head
							// icon, rate, reply count, follow or applaud status.
							try
							{
								id = obj.getString("id");
							} catch (Exception e)
							{
							}

							try
							{
								user_id = obj.getString("user_id");
							} catch (Exception e)
							{
							}

							try
							{
								type = obj.getInt("type");
							} catch (Exception e)
							{
							}

							try
							{
								title = obj.getString("title");
							} catch (Exception e)
							{
							}

							try
							{
								reason = obj.getString("reason");
							} catch (Exception e)
							{
							}

							try
							{
								latitude = obj.getString("latitude");
							} catch (Exception e)
							{
							}

							try
							{
								longitude = obj.getString("longitude");
							} catch (Exception e)
							{
							}

							try
							{
								photo = obj.getString("photo");
							} catch (Exception e)
							{
							}

							try
							{
								thumb_photo = obj.getString("thumb_photo");
							} catch (Exception e)
							{
							}

							try
							{
								wish_money = obj.getString("wish_money");
							} catch (Exception e)
							{
							}

							try
							{
								already_get_money = obj.getString("already_get_money");
							} catch (Exception e)
							{
							}

							try
							{
								view = obj.getString("view");
							} catch (Exception e)
							{
							}

							try
							{
								applaud = obj.getString("applaud");
							} catch (Exception e)
							{
							}

							try
							{
								city = obj.getString("city");
							} catch (Exception e)
							{
							}

							try
							{
								wishStatus = obj.getInt("status");
							} catch (Exception e)
							{
							}

							try
							{
								create_time = obj.getString("create_time");
							} catch (Exception e)
							{
							}

							try
							{
								finished_time = obj.getString("finished_time");
							} catch (Exception e)
							{
							}

							wish.setApplaud(applaud);
							wish.setCity(city);
							wish.setCreateTime(create_time);
							wish.setFinishedTime(finished_time);
							wish.setReceivedMoney(already_get_money);
							wish.setLatitude(latitude);
							wish.setLongitude(longitude);
							wish.setPhoto(photo);
							wish.setReason(reason);
							wish.setStatus(wishStatus);
							wish.setThumbPhoto(thumb_photo);
							wish.setTitle(title);
							wish.setType(type);
							wish.setUserId(user_id);
							wish.setView(view);
							wish.setWishId(id);
							wish.setWishMoney(wish_money);

							wishList.add(wish);
							// Setting the same list on each pass has the same end result as
							// setting it once. The items are set only when the array has at least
							// one element.
							resultInfo.setItems(wishList);

						}

					}

					// The UserInfo is attached even when member had none of the expected keys,
					// with every field at its default.
					resultInfo.setUser(userInfo);
				}

				resultInfo.setState(status);
				resultInfo.setContent(content);
				response.setUserDetailResult(resultInfo);

			}
				break;

			case 41:
			{

				returnsList = false;
				// Index 2 must be an array. Each element is stored as its string form, so
				// [1000,"ok",["a",2]] gives the list "a", "2".
				JSONArray jsonArray = new JSONArray(new String(responseBody, "UTF-8"))
						.getJSONArray(2);
				ArrayList typeList = new ArrayList();
				for (int i = 0; i < jsonArray.length(); i++)
				{
					typeList.add(jsonArray.getString(i));
				}
				response.setList(typeList);

			}
				break;

			case 42:
			{

				returnsList = false;
				JSONArray array = new JSONArray(new String(responseBody, "UTF-8"));
				// Index 2 is read as text and reparsed as an object, so a nested object is
				// serialized and parsed again. An empty object yields a null map.
				HashMap map = parseObject(new JSONObject(array.getString(2)));
				response.setHeaders(map);

			}
				break;

			case 43:
			{

				returnsList = false;
				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				// Index 2 is stored as the message text; the status and message at indexes 0 and 1
				// are not read.
				response.setMessage(result.getString(2));

			}
				break;

			case 44:
			{

				returnsList = false;
				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				// Same as type 43 but the text at index 2 is stored as the detail.
				response.setDetail(result.getString(2));

			}
				break;

			case 45:
			{

				returnsList = false;
				RegCheckNumResponse resultInfo = new RegCheckNumResponse();

				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				int status = result.getInt(0);
				String content = result.getString(1);
				if (status == 1000)
				{
					// Same shape as type 27: the count comes from the first element of the array
					// at index 2 on status 1000.
					resultInfo.setCount(result.getJSONArray(2).getInt(0));
				}
				resultInfo.setState(status);
				resultInfo.setContent(content);
				response.setResult(resultInfo);

			}
				break;

			case 46:
			{

				returnsList = false;
				RegCheckNumResponse resultInfo = new RegCheckNumResponse();

				JSONArray array = new JSONArray(new String(responseBody, "UTF-8"));

				int state = array.getInt(0);
				String content = array.getString(1);

				resultInfo.setState(state);
				resultInfo.setContent(content);

				// Copies the value given to setExtraInfo so the handler can match this result to
				// its origin; it is null when never set.
				resultInfo.setExtra(extraInfo);

				response.setResult(resultInfo);

			}
				break;

			case 47:
			{

				returnsList = false;
				RegCheckNumResponse resultInfo = new RegCheckNumResponse();

				JSONArray array = new JSONArray(new String(responseBody, "UTF-8"));
				int status = array.getInt(0);
				String content = array.getString(1);

				// Types 47 and 48 keep only the status and message from the reply.
				resultInfo.setState(status);
				resultInfo.setContent(content);
				response.setResult(resultInfo);

			}
				break;

			case 48:
			{

				returnsList = false;
				RegCheckNumResponse resultInfo = new RegCheckNumResponse();

				JSONArray array = new JSONArray(new String(responseBody, "UTF-8"));
				int status = array.getInt(0);
				String content = array.getString(1);

				resultInfo.setState(status);
				resultInfo.setContent(content);
				response.setResult(resultInfo);

			}
				break;

			case 49:
			{

				returnsList = false;

				// On status 1000 every element of the array becomes a UserLoginInfo with the same
				// four fields as the type 22 login. The result is wrapped in a ListHolder.
				ListHolder resultInfo = new ListHolder();
				List loginList = new ArrayList();

				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));

				int status = result.getInt(0);
				String content = result.getString(1);

				if (status == 1000)
				{
					JSONArray array = result.getJSONArray(2);

					for (int i = 0; i < array.length(); i++)
					{
						UserLoginInfo loginInfo = new UserLoginInfo();
						JSONObject object = array.getJSONObject(i);

						String open_id = null;
						String open_tak = null;
						String user_id = null;
						String opens = null;
						try
						{
							open_id = object.getString("open_id");
						} catch (Exception e)
						{
						}

						try
						{
							open_tak = object.getString("open_tak");
						} catch (Exception e)
						{
						}

						try
						{
							opens = object.getString("opens");
						} catch (Exception e)
						{
						}

						try
						{
							user_id = object.getString("user_id");
						} catch (Exception e)
						{
						}

						loginInfo.setOpenId(open_id);
						loginInfo.setOpens(opens);
						loginInfo.setOpenToken(open_tak);
						loginInfo.setUserId(user_id);

						loginList.add(loginInfo);

					}

				}

				resultInfo.setState(status);
				resultInfo.setContent(content);
				resultInfo.setList(loginList);
				response.setListHolder(resultInfo);
			}
				break;

			case 50:
			{

				returnsList = false;
				ModelListResult countinfo = new ModelListResult();

				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				int status = result.getInt(0);
				String content = result.getString(1);

				if (status == 1000)
				{
					UserExtra dynamic2 = new UserExtra();
					JSONObject data = result.getJSONObject(2);
					// A missing dynamic object throws and fails the whole decode, while the reply
					// list below is optional.
					JSONObject dynamic = data.getJSONObject("dynamic");
					if (dynamic != null)
					{

						String id = null;
						String name = null;
						String head_ico = null;
						int sex = 0;
						String birthday = null;
						String consts1 = null;
						String user_id = null;
						String dynamicContent = null;
						String picture = null;
						String latitude = null;
						String longitude = null;
						String number = null;
						String time = null;
						double distance = 0.0;

						try
						{
							id = dynamic.getString("id");
						} catch (Exception e)
						{
						}

						try
						{
							name = dynamic.getString("name");
						} catch (Exception e)
						{
						}

						try
						{
							head_ico = dynamic.getString("head_ico");
						} catch (Exception e)
						{
						}

						try
						{
							sex = dynamic.getInt("sex");
						} catch (Exception e)
						{
						}

						try
						{
							birthday = dynamic.getString("birthday");
						} catch (Exception e)
						{
						}

						try
						{
							consts1 = dynamic.getString("consts1");
						} catch (Exception e)
						{
						}

						try
						{
							user_id = dynamic.getString("user_id");
						} catch (Exception e)
						{
						}

						try
						{
							dynamicContent = dynamic.getString("content");
						} catch (Exception e)
						{
						}

						try
						{
							picture = dynamic.getString("picture");
						} catch (Exception e)
						{
						}

						try
						{
							latitude = dynamic.getString("latitude");
						} catch (Exception e)
						{
						}

						try
						{
							longitude = dynamic.getString("longitude");
						} catch (Exception e)
						{
						}

						try
						{
							number = dynamic.getString("number");
						} catch (Exception e)
						{
						}

						try
						{
							time = dynamic.getString("time");
						} catch (Exception e)
						{
						}

						try
						{
							distance = dynamic.getDouble("distance");
						} catch (Exception e)
						{
						}

						dynamic2.setBirthday(birthday);
						dynamic2.setConsts1(consts1);
						dynamic2.setContent(dynamicContent);
						dynamic2.setHeadIco(head_ico);
						dynamic2.setId(id);
						dynamic2.setLatitude(latitude);
						dynamic2.setLongitude(longitude);
						dynamic2.setName(name);
						dynamic2.setNumber(number);
						dynamic2.setPicture(picture);
						dynamic2.setSex(sex);
						dynamic2.setTime(time);
						dynamic2.setUserId(user_id);
						dynamic2.setDistance(distance);

						countinfo.setInfo(dynamic2);

					}

					// The try covers the whole reply block. A missing reply array, or a failure
					// partway through it, skips setItems, so replies read before the failure are
					// dropped too.
					try
					{
						JSONArray array2 = data.getJSONArray("reply");

						List result2 = new ArrayList();

						if (array2 != null)
						{

							for (int i = 0; i < array2.length(); i++)
							{
								JSONObject obj = array2.getJSONObject(i);
								DynamicReply reply = new DynamicReply();
								// A reply object is created for each element, but only non-null
								// elements are filled and added.
								if (obj != null)
								{
									String name = null;
									String head_ico = null;
									String id = null;
									String dynamic_id = null;
									String user_id = null;
									String replyContent = null;
									String time = null;

									try
									{
										name = obj.getString("name");
									} catch (Exception e)
									{
									}

									try
									{
										head_ico = obj.getString("head_ico");
									} catch (Exception e)
									{
									}

									try
									{
										id = obj.getString("id");
									} catch (Exception e)
									{
									}

									try
									{
										dynamic_id = obj.getString("dynamic_id");
									} catch (Exception e)
									{
									}

									try
									{
										user_id = obj.getString("user_id");
									} catch (Exception e)
									{
									}

									try
									{
										replyContent = obj.getString("content");
									} catch (Exception e)
									{
									}

									try
									{
										time = obj.getString("time");
									} catch (Exception e)
									{
									}

									reply.setContent(replyContent);
									reply.setDynamicId(dynamic_id);
									reply.setHeadIco(head_ico);
									reply.setId(id);
									reply.setName(name);
									reply.setTime(time);
									reply.setUserId(user_id);

									result2.add(reply);
								}
							}

							countinfo.setItems(result2);
						}
					} catch (Exception e)
					{
					}
				}

				countinfo.setState(status);
				countinfo.setContent(content);
				response.setModelListResult(countinfo);

			}
				break;

			case 51:
			{

				returnsList = false;
				// Types 51, 53 and 65 keep only the status and message.
				RegCheckNumResponse resultInfo = new RegCheckNumResponse();

				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				int statusCode = result.getInt(0);
				String content = result.getString(1);

				resultInfo.setState(statusCode);
				resultInfo.setContent(content);
				response.setResult(resultInfo);

			}
				break;

			case 52:
			{

				returnsList = false;
				RegCheckNumResponse resultInfo = new RegCheckNumResponse();

				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				int status = result.getInt(0);
				String content = result.getString(1);

				if (status == 1000)
				{
					JSONObject data = result.getJSONObject(2);
					int balance = 0;
					String id = null;
					try
					{
						balance = data.getInt("balance");
					} catch (Exception e)
					{
					}

					try
					{
						id = data.getString("id");
					} catch (Exception e)
					{
					}

					// balance is read as an int into the count, and id is stored as the data text.
					resultInfo.setCount(balance);
					resultInfo.setData(id);
				}

				resultInfo.setState(status);
				resultInfo.setContent(content);
				response.setResult(resultInfo);

			}
				break;

			case 53:
			{

				returnsList = false;
				RegCheckNumResponse resultInfo = new RegCheckNumResponse();

				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				int statusCode = result.getInt(0);
				String content = result.getString(1);

				resultInfo.setState(statusCode);
				resultInfo.setContent(content);
				response.setResult(resultInfo);

			}
				break;

			case 54:
				// Types 54 to 60, 64, 67 and 69 read nothing from the body. A successful HTTP
				// exchange delivers an empty ResponseData with message 4.
				returnsList = false;
				break;

			case 55:
				returnsList = false;
				break;

			case 56:
				returnsList = false;
				break;

			case 57:
				returnsList = false;
				break;

			case 58:
				returnsList = false;
				break;

			case 59:
				returnsList = false;
				break;

			case 60:
				returnsList = false;
				break;

			case 61:
			{

				returnsList = false;
				RegCheckNumResponse resultInfo = new RegCheckNumResponse();

				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				int status = result.getInt(0);
				String content = result.getString(1);
				if (status == 1000)
				{
					// Same shape as types 27 and 45: the first element of the array at index 2
					// becomes the count on success.
					resultInfo.setCount(result.getJSONArray(2).getInt(0));
				}
				resultInfo.setState(status);
				resultInfo.setContent(content);
				response.setResult(resultInfo);

			}
				break;

			case 62:
			{

				returnsList = false;
				JSONArray array = new JSONArray(new String(responseBody, "UTF-8"));
				// Same decoding as type 42: the text at index 2 is reparsed into a string map.
				HashMap map = parseObject(new JSONObject(array.getString(2)));
				response.setHeaders(map);

			}
				break;

			case 63:
			{

				returnsList = false;
				RegCheckNumResponse resultInfo = new RegCheckNumResponse();

				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				int status = result.getInt(0);
				String content = result.getString(1);
				if (status == 1000)
				{
					// Index 2 is read as a plain integer, as in type 35.
					resultInfo.setCount(result.getInt(2));
				}
				resultInfo.setState(status);
				resultInfo.setContent(content);
				response.setResult(resultInfo);

			}
				break;

			case 64:
				returnsList = false;
				break;

			case 65:
			{

				returnsList = false;
				RegCheckNumResponse resultInfo = new RegCheckNumResponse();

				JSONArray result = new JSONArray(new String(responseBody, "UTF-8"));
				int statusCode = result.getInt(0);
				String content = result.getString(1);

				resultInfo.setState(statusCode);
				resultInfo.setContent(content);
				response.setResult(resultInfo);

			}
				break;

			case 67:
				returnsList = false;
				break;

			case 68:
			{

				returnsList = false;

				// This body is a JSON object, not an array. A missing or non-boolean "is" key
				// throws and is reported as a parse failure.
				boolean isSucess = new JSONObject(new String(responseBody, "UTF-8")).getBoolean("is");
				response.setSuccess(isSucess);

			}
				break;

			case 69:
				returnsList = false;
				break;

			case 71:
			{

				returnsList = false;

				// Each element of the index 2 array becomes a string map via parseArray. The list
				// is wrapped in ItemInfo, so the handler receives response rather than the bare
				// list.
				JSONArray array = new JSONArray(new String(responseBody, "UTF-8")).getJSONArray(2);
				ItemInfo resultInfo = new ItemInfo();
				itemList = parseArray(array);
				resultInfo.setItems(itemList);
				// Carries the value given to setSessionId; it is null when never set.
				resultInfo.setSource(sessionId);

				response.setItemInfo(resultInfo);

			}
				break;

			case 75:
			{
				// A body that is not a plain integer makes parseInt throw, and it is reported as a
				// parse failure. Surrounding whitespace is trimmed before the text is parsed.
				returnsList = false;
				// an empty body is reported as -1
				int value = new String(responseBody, "UTF-8") != null
						&& !new String(responseBody, "UTF-8").trim().equals("")
						? Integer.parseInt(new String(responseBody, "UTF-8").trim()) : -1;
				// Example: a body of " 42 " is trimmed and stored as 42.
				response.setCode(value);
			}
				break;

			// returnsList is left untouched here, so it is still true and the handler receives the
			// empty itemList rather than response. Types 7, 72, 73 and 74 take this path.
			default:
				break;
			}

		} catch (Exception e)
		{
			// Prints the trace and reports one generic parse error; its state is errorCode, which
			// is still 0 on this path for a task run once.
			e.printStackTrace();
			finished = true;
			sendError("parse data occuss exception");
			return;
		}

		// Last check: a task cancelled during decoding returns here and discards the decoded
		// result.
		if (cancelled)
		{

			finished = true;
			return;
		}

		// message 4 delivers a successful result
		if (returnsList)
		{
			// The bare list is only sent for types 28 to 34; it holds one string map per object
			// element of the reply.
			sendMessage(4, itemList);
		} else
		{
			sendMessage(4, response);
		}

		// Set only after the message is posted, so a caller polling isFinished sees true after the
		// result has been handed to the handler.
		finished = true;
	}

}
