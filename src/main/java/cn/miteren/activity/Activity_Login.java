package cn.miteren.activity;

import android.support.v7.app.AppCompatActivity;

/** The login screen: password login, third-party bind and SMS-code login. */
public class Activity_Login extends AppCompatActivity {
}
