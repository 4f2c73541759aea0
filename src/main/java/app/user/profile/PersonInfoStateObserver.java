/*
 * Renders the profile screen from LiveData of Resource<SessionData>. Loading shows the dialog and
 * error hides it. Success hides the dialog, stores the data on the fragment and fills in the name,
 * email, phone, both bind states, the nickname and the sex radios. It then builds the thumbnail
 * URL of the profile picture from the stored user id and country and passes it to loadFace.
 */
package app.user.profile;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.renvenix.bossassistant.R;
import com.renvenix.bossassistant.ui.login.fragment.PersonInformationFragment;

import app.common.Resource;
import app.common.StorageConfig;
import app.login.SessionData;

import app.util.AppPreferences;

public class PersonInfoStateObserver implements Observer<Resource<SessionData>> {
    public final PersonInformationFragment fragment;

    public PersonInfoStateObserver(PersonInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Resource<SessionData> resource) {
        switch (resource.getStatus()) {
            case LOADING:
                fragment.showLoadDialog();
                break;
            case SUCCESS:
                fragment.dismissLoadDialog();
                fragment.sessionData = resource.getData();
                SessionData sessionData = fragment.sessionData;
                fragment.nameText.setText(fragment.getString(R.string.user_name) + sessionData
                        .getUser_name());
                fragment.emailText.setText(sessionData.getEmail());
                fragment.phoneText.setText(sessionData.getMobile());
                // A bind flag of 0 shows unbound and any other value shows bound. The same rule
                // applies to email below.
                if (sessionData.getIs_bind_mobile() == 0) {
                    fragment.phoneStateText.setText(R.string.unbind_text);
                } else {
                    fragment.phoneStateText.setText(R.string.binded_text);
                }
                if (sessionData.getIs_bind_email() == 0) {
                    fragment.emailStateText.setText(R.string.unbind_text);
                } else {
                    fragment.emailStateText.setText(R.string.binded_text);
                }
                fragment.nicknameText.setText("" + sessionData.getNick_name());
                fragment.sex = sessionData.getSex();
                // Sex 1 checks the male radio; every other value, including 0, checks the female
                // radio.
                if (fragment.sex == 1) {
                    fragment.maleRadio.setChecked(true);
                } else {
                    fragment.femaleRadio.setChecked(true);
                }

                String userID = AppPreferences.getInstance(fragment.context).getString("user_id");
                // The region is "1" when the stored country is CN in any letter case, or when no
                // country is stored, since the default is CN. Otherwise it is "2".
                String region = AppPreferences.getInstance(fragment.context).getString
                        ("current_country", "CN").equalsIgnoreCase("CN") ? "1" : "2";
                // Head image path: user id padded to 6 chars, reversed, split into 2-char folders
                int compositeNum = 6;
                String userIDTime = userID;
                // Example: id "1234" is padded to "123400", reversed to "004321", and becomes the
                // folders "00/43/21/". A longer id is reversed whole and its first six chars kept,
                // so "12345678" gives "876543" and then "87/65/43/".
                if (userIDTime.length() < compositeNum) {
                    for (int i = userIDTime.length(); i < compositeNum; i++) {
                        userIDTime = userIDTime + "0";
                    }
                }
                char[] userIDArray = userIDTime.toCharArray();
                for (int i = 0; i < userIDArray.length / 2; i++) {
                    char temChar = userIDArray[i];
                    userIDArray[i] = userIDArray[userIDArray.length - i - 1];
                    userIDArray[userIDArray.length - i - 1] = temChar;
                }
                // The substring keeps exactly six chars, which the charAt(0) to charAt(5) calls
                // below rely on.
                userIDTime = new String(userIDArray).substring(0, compositeNum);
                String composite = userIDTime;
                StringBuilder compositeBuilder = new StringBuilder("");
                compositeBuilder.append(composite.charAt(0));
                compositeBuilder.append(composite.charAt(1));
                compositeBuilder.append("/");
                compositeBuilder.append(composite.charAt(2));
                compositeBuilder.append(composite.charAt(3));
                compositeBuilder.append("/");
                compositeBuilder.append(composite.charAt(4));
                compositeBuilder.append(composite.charAt(5));
                compositeBuilder.append("/");
                composite = compositeBuilder.toString();
                // TextUtils.isEmpty(null) is true, so the suffix is always "?888".
                String appIdSuffix = TextUtils.isEmpty(null) ? "?888" : "?null";
                String currentFileRootDir;
                StringBuilder headPathBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(region)) {
                    // The empty-string test is true, so each region gets a fixed file host rather
                    // than a StorageConfig directory. Region "1" uses the first host and any other
                    // region uses the second.
                    if (region.equals("1")) {
                        currentFileRootDir = TextUtils.isEmpty("") ? "http://file.api.vendor.example"
                                : StorageConfig.rootDir;
                    } else {
                        currentFileRootDir = TextUtils.isEmpty("") ? "http://file.us.api.vendor.example"
                                : StorageConfig.cacheDir;
                    }
                } else {

                    if (Integer.parseInt(userID) > 500000000 && Integer.parseInt(userID) < 600000000) {
                        currentFileRootDir = TextUtils.isEmpty("") ? "http://file.us.api.vendor.example"
                                : StorageConfig.cacheDir;
                    } else {
                        currentFileRootDir = TextUtils.isEmpty("") ? "http://file.api.vendor.example"
                                : StorageConfig.rootDir;
                    }
                }

                // For id "1234" the result is the host followed by
                // "/face/00/43/21/1234.thumb?888". The file name uses the unpadded id.
                headPathBuilder.append(currentFileRootDir).append("/face/").append(composite).append(userID);
                headPathBuilder.append(".thumb").append(appIdSuffix);

                fragment.loadFace(headPathBuilder.toString());
                break;
            // On error only the dialog is closed; fields already on screen stay as they are.
            case ERROR:
                fragment.dismissLoadDialog();
                break;

        }
    }
}
