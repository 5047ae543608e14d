package com.weldeza.stepcount.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.common.module.service.ServiceLocator;
import app.crash.support.ConsentDialog;
import app.crop.FadeSplashActivity;
import app.module.AgreementModule;
import app.sdk.mine.observer.AgreementState;
import app.sdk.mine.ui.AdProvider;
import app.sdk.mine.ui.AdListener;

/**
 * The launcher's base: asks for the privacy agreement on the first start, then shows the splash ad where the subclass
 * decides so, and goes on to the animated splash and the home screen.
 */
public abstract class BaseSplashAct extends AppCompatActivity {

    public abstract boolean shouldShowSplashAd();

    public abstract void onDataReady();

    public abstract View _$_findCachedViewById(int id);

    // The splash ad is shown on every device maker's system alike.
    public boolean isVendorRestricted() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AgreementState contract = ServiceLocator.get(AgreementState.class);
        if (contract.isEnabled()) {
            proceed();
            return;
        }
        new ConsentDialog(this, agreed -> {
            if (agreed) {
                ((AgreementModule) contract).accept();
                proceed();
            } else {
                finish();
            }
            return kotlin.Unit.INSTANCE;
        }).show();
    }

    public void proceed() {
        onDataReady();
        if (shouldShowSplashAd()) {
            ServiceLocator.get(AdProvider.class).show(this, new AdListener() {
                @Override
                public void close() {
                    openNext();
                }
            });
        } else {
            openNext();
        }
    }

    public void openNext() {
        startActivity(new Intent(this, FadeSplashActivity.class));
        finish();
    }
}
