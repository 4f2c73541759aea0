/*
 * Keeps saved sub-user logins in an encoded JSON file, user.data, under the app's files directory.
 * A static initializer creates that directory and copies a readable file from external storage
 * when no internal one exists. loadUsers reads and decodes the file, saveUsers encodes and writes
 * it, and addUser combines them to add a user or update a stored password. These static methods
 * work without an instance; the Retrofit service fields are created for each instance.
 */
package app.user;

import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;

import app.util.AppUtils;

import app.cache.base.ThreadSwitchViewModel;
import app.login.SubUser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.renvenix.bossassistant.GDApplication;
import com.renvenix.bossassistant.network.retrofitService.RetrofitClient;
import com.renvenix.bossassistant.network.retrofitService.user.UserService;
import com.renvenix.bossassistant.network.retrofitService.user.UserTypeService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserRepository extends ThreadSwitchViewModel{

    public static final String externalDir = Environment.getExternalStorageDirectory().getPath()
            + "/examplevendor/boss_assistant";
    public static final String userDir = GDApplication.instance.getFilesDir() + File.separator
            + "user";
    public UserService userService = RetrofitClient.getInstance().getService(UserService.class);
    public UserTypeService userTypeService = RetrofitClient.getInstance().getService(UserTypeService.class);

    static {
        try{
            File dir = new File(userDir);
            if(!dir.exists()){
                dir.mkdirs();
            }
            File externalFile = new File(externalDir, "user.data");
            File newFile = new File(userDir, "user.data");
            if(!newFile.exists()){
                if(externalFile.exists() && externalFile.canRead()){
                    AppUtils.copyFile(externalFile, newFile);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public UserRepository(Application application) {
        super(application);
    }

    /**
     * An empty list returns without writing, so this method cannot clear the stored users.
     * Otherwise the list is turned into JSON, encoded by AppUtils.encodeUserData and handed as
     * UTF-8 bytes to AppUtils.writeFile for user.data. An empty encoded string writes nothing.
     */
    public static void saveUsers(List<SubUser> users){
        if(users.isEmpty()){
            return;
        }
        Gson gson = new Gson();
        String json = gson.toJson(users);
        try{
            String encJson = AppUtils.encodeUserData(json);
            File file = new File(userDir);
            if(!file.exists()){
                file.mkdirs();
            }
            File dataFile = new File(userDir, "user.data");
            String outFile = dataFile.getPath();
            if(!TextUtils.isEmpty(encJson)){
                try{
                    AppUtils.writeFile(encJson.getBytes("utf-8"), outFile);
                }catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A null result from loadUsers counts as an empty list. When users.contains reports a match,
     * the loop looks for an entry with the same name and a different password, updates it and
     * saves. Example: with alice/old stored and contains matching, alice/new updates the password
     * and saves, but alice/old reaches the end of the loop and saves nothing. Without a match, the
     * new user is appended and saved.
     */
    public static void addUser(String userName, String password){
        List<SubUser> users = loadUsers();
        SubUser user = new SubUser();
        user.setUser_name(userName);
        user.setPassword(password);
        if(users == null){
            users = new ArrayList<>();
        }
        if(users.contains(user)){
            int i = 0;
            for (; i < users.size(); i++) {
                if(userName.equals(users.get(i).getUser_name())){
                    if(!password.equals(users.get(i).getPassword())){
                        users.get(i).setPassword(password);
                        break;
                    }
                }
            }
            // no stored password changed, nothing to save
            if(i >= users.size()){
                return;
            }
        }else{
            users.add(user);
        }

        saveUsers(users);

    }
    /**
     * Returns null when the directory or the file is missing, or when decoding or parsing throws.
     * Lines are joined without separators before AppUtils.decodeUserData runs.
     */
    public static List<SubUser> loadUsers(){
        String json = null;
        File file = new File(userDir);
        if(!file.exists()){
            return null;
        }
        String inFile;
        StringBuilder stringBuilder = new StringBuilder();
        File dataFile = new File(file, "user.data");
        if(!dataFile.exists()){
            return null;
        }
        inFile = dataFile.getPath();
        try{
            FileInputStream inputStream = new FileInputStream(inFile);
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            String line = null;
            while((line = reader.readLine()) != null){
                stringBuilder.append(line);
            }
            reader.close();
            inputStream.close();
        }catch (FileNotFoundException e){
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        }
        json = stringBuilder.toString();
        try{
            String decJson = AppUtils.decodeUserData(json);
            Gson gson = new Gson();
            Type type = new TypeToken<List<SubUser>>(){}.getType();
            return gson.fromJson(decJson, type);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
