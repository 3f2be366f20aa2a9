/*
 * Supplies a user's profile as LiveData from a UserRepository created with the view model. Both
 * init and getUser query the repository again and replace the held reference with what it returns.
 */
package md.simpals.md999.viewModel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import md.simpals.md999.model.userData.User;
import md.simpals.md999.repository.UserRepository;

public class UserProfileViewModel extends ViewModel {
    private LiveData<User> user;
    private UserRepository userRepo;

    public UserProfileViewModel() {
        userRepo = new UserRepository();
    }

    public void init(String uId, String lang){
        user = userRepo.getUser(uId, lang);
    }

    public LiveData<User> getUser(String uId, String lang) {
        user = userRepo.getUser(uId, lang);

        return user;
    }
}
