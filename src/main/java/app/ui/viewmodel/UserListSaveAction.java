package app.ui.viewmodel;

import com.renvenix.bossassistant.db.AppDataBase;

import com.example.assistant.database.UserDao;
import com.example.assistant.database.UserDaoImpl;
import app.login.SubUser;
import app.login.UserListResponse;

import d.a.a0.g_2;

import java.util.List;

/**
 * For each response, a successful non-null user list is written to the database in one
 * transaction.
 */
public class UserListSaveAction implements g_2 {
    public final UserViewModel viewModel;

    public UserListSaveAction(UserViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object value) throws Exception {
        UserListResponse userListResponse = (UserListResponse) value;
        if (userListResponse.isSuccess() && userListResponse.getUserList() != null) {
            UserDao secondaryDao = AppDataBase.getDatabase(viewModel.context).getSecondaryDao();
            List<SubUser> userList = userListResponse.getUserList();
            UserDaoImpl userDaoImpl = (UserDaoImpl) secondaryDao;
            // 在事务中写入子账户列表
            userDaoImpl.database.b();
            b.s.g_2 database = userDaoImpl.database;
            database.a();
            b.u.a.b_2 writableDatabase = database.c_4.b();
            database.d.g(writableDatabase);
            ((b.u.a.f.a_2) writableDatabase).b.beginTransaction();
            try {
                // setTransactionSuccessful is reached only if the insert returns without throwing.
                // The finally step runs on both paths.
                userDaoImpl.insertionAdapter.c(userList);
                ((b.u.a.f.a_2) userDaoImpl.database.c_4.b()).b.setTransactionSuccessful();
            } finally {
                userDaoImpl.database.d();
            }
        }
    }
}
