/*
 * Shows the member terms under a TopFragment title set in setTop. The registration button is shown
 * only for the flag case. Its click starts AccountRegisterActivity and then calls topLeftClick,
 * which removes this screen from Globals by its local class name and finishes it. As a result,
 * Back from registration doesn't land on the terms again.
 */
package tw.com.gartavan.app.scss19.taipei.HepingHospital.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import tw.com.gartavan.app.scss19.iSmartapp.Globals;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopFragment;
import tw.com.gartavan.app.scss19.iSmartapp.pub.TopInterface;
import tw.com.gartavan.app.scss19.taipei.HepingHospital.R;

/**
 * Member terms. Opened with "fromRegister" true, its button leads on to registration.
 */
public class AccountPolicyActivity extends AppCompatActivity implements TopInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_policy);

        initail();
    }

    private void initail() {
        Globals.getInstance().addActivity(this);
        setTop("會員條款");

        TextView sendBtn = findViewById(R.id.sendBtn);
        // Any opener that doesn't pass the flag as true hides the button with GONE, so it takes no
        // space.
        if (getIntent().getBooleanExtra("fromRegister", false)) {
            sendBtn.setVisibility(View.VISIBLE);
            sendBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Registration is started before this screen finishes, so the new screen opens
                    // on top of the task rather than after it closes.
                    startActivity(new Intent(AccountPolicyActivity.this, AccountRegisterActivity.class));
                    topLeftClick();
                }
            });
        } else {
            sendBtn.setVisibility(View.GONE);
        }
    }

    public void setTop(String mainTitle) {
        FragmentManager fmgr = getSupportFragmentManager();
        FragmentTransaction transaction = fmgr.beginTransaction();
        Fragment topfg = fmgr.findFragmentById(R.id.modeltopLayout);
        TopFragment topFragment = TopFragment.newInstance(mainTitle, 6);

        // The first call adds the title fragment and later calls replace it, so calling setTop
        // again swaps the title instead of stacking fragments in the container.
        if (topfg == null) {
            transaction.add(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
        } else {
            transaction.replace(R.id.modeltopLayout, topFragment, TopFragment.class.getName());
        }
        transaction.commit();
    }

    @Override
    public void topLeftClick() {
        Globals.getInstance().exit(getLocalClassName());
        finish();
    }

    /**
     * This screen has no right-hand actions, so both callbacks do nothing.
     */
    @Override
    public void topRightClick() {

    }

    @Override
    public void topRightClick2() {

    }

}
