/*
 * Saves a successful user list into the local database as a side step in the response stream,
 * writing every sub-account in one transaction. Failed responses and null lists are not written.
 */
package app.ui.viewmodel;

import com.renvenix.bossassistant.db.AppDataBase;

import com.example.assistant.database.UserDaoImpl;
import app.login.SubUser;
import app.login.UserListResponse;


import io.reactivex.functions.Consumer;

import java.util.List;

public class UserListSaveAction implements Consumer<UserListResponse> {
    public final UserViewModel viewModel;

    public UserListSaveAction(UserViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(UserListResponse userListResponse) throws Exception {
        if (userListResponse.isSuccess() && userListResponse.getUserList() != null) {
            List<SubUser> userList = userListResponse.getUserList();
            // The cast needs getUserDao to return a UserDaoImpl.
            UserDaoImpl userDaoImpl = (UserDaoImpl) AppDataBase.getDatabase(viewModel.context).getUserDao();
            // 在事务中写入子账户列表
            userDaoImpl.database.assertNotSuspendingTransaction();
            userDaoImpl.database.beginTransaction();
            try {
                userDaoImpl.insertionAdapterOfUser.insert(userList);
                userDaoImpl.database.setTransactionSuccessful();
            } finally {
                userDaoImpl.database.endTransaction();
            }
        }
    }
}
