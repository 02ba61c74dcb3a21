/*
 * Sends one login request on a background thread and handles the reply on the main thread. A reply
 * of "0" shows a wrong-credentials toast. Any other reply is parsed as JSON, and the first entry
 * of its "customer" array is saved to "session" with is_logged_in and the submitted username and
 * password. The listener then gets RES_ADMIN or RES_CUSTOMER according to the saved department.
 */
package udaipur.gyamate.co.in.gymate;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import udaipur.gyamate.co.in.gymate.model.RequestPackage;
import udaipur.gyamate.co.in.gymate.utils.Constants;
import udaipur.gyamate.co.in.gymate.utils.HttpManager;

class LoginAsync extends AsyncTask<RequestPackage, Void, String> {
	
	private Activity mActivity;
	public interface OnLoginListner{
		public void onLogin(int responseCode);
	}
	private OnLoginListner mListner;
	private SharedPreferences prefs ;
	private SharedPreferences.Editor edit;
	private RequestPackage mParams = new RequestPackage();

	
	
	public LoginAsync(Activity activity) {
		
		mActivity = activity;
		mListner = null;
		
	}
	
	public void setOnLoginListner(OnLoginListner listner){
		mListner = listner;	
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Opened on the main thread before the request, so the editor is ready when onPostExecute
		// runs.
		prefs = mActivity.getSharedPreferences("session", Context.MODE_PRIVATE);
		edit = prefs.edit();
	}
	
	@Override
	protected String doInBackground(RequestPackage... params) {
		
		String result = HttpManager.getData(params[0]);

		// Kept so onPostExecute can read back the credentials that were sent.
		mParams = params[0];
		
		return result;
		
		}

	@Override
	protected void onPostExecute(String result) {
		

		if(!result.equals("0")){
		
			edit.putBoolean("is_logged_in", true);
		
			try{
				
				
				JSONObject jsonObject = new JSONObject(result);
				
				
				JSONArray jsonArray = jsonObject.getJSONArray("customer");
				
			
				JSONObject jObj = jsonArray.getJSONObject(0);
				
				edit.putString("user_id", jObj.getString("user_id"));
				edit.putString("uid", jObj.getString("uid"));
				edit.putString("department", jObj.getString("department"));
				

			}catch(JSONException e){e.printStackTrace();
				Toast.makeText(mActivity.getApplicationContext(), "Something went wrong at server end", Toast.LENGTH_SHORT).show();
				// Returning before commit leaves every pending edit, including is_logged_in,
				// unsaved, and no listener is called.
				return;
			}
			
			edit.putString("login_username", mParams.getParam("login_username"));
			edit.putString("login_password", mParams.getParam("login_password"));
			
			edit.commit();
			
			String department = prefs.getString("department", "");
			
			// Any department other than "Admin" or "Customer" still saves the session but triggers
			// no callback.
			if(department.equals("Admin")){
				mListner.onLogin(Constants.RES_ADMIN);
			}else if(department.equals("Customer")){
				mListner.onLogin(Constants.RES_CUSTOMER);
			}
	
			
		}else{
			
			Toast.makeText(mActivity.getApplicationContext(), "Oops! Wrong credentials", Toast.LENGTH_SHORT).show();
			
		}
	}

}
