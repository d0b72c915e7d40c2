/*
 * Reads an email and password and rejects either when empty. It then signs in through FirebaseAuth
 * with the button locked until the task completes. Success opens MainActivity and closes this
 * screen. Failure shows the reason both inline and as a toast, and leaves the form open for
 * another attempt.
 */
package com.jalbeto.himachalikhabar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.automated.dailysportsbread.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Sign-in with email and password through Firebase; opened from the settings tab, which finishes
 * itself, so a successful sign-in goes back to MainActivity.
 */
public class Authentication extends AppCompatActivity {

    private EditText emailInput, passwordInput;
    private Button signInButton;
    private ProgressBar progressBar;
    private TextView errorText;
    private FirebaseAuth auth;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);

        Toolbar toolbar = (Toolbar) findViewById(R.id.authToolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.sign_in);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_chevron_left));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        emailInput = (EditText) findViewById(R.id.emailInput);
        passwordInput = (EditText) findViewById(R.id.passwordInput);
        signInButton = (Button) findViewById(R.id.signInBtn);
        progressBar = (ProgressBar) findViewById(R.id.authProgressBar);
        errorText = (TextView) findViewById(R.id.authErrorText);

        // The default FirebaseApp must exist before FirebaseAuth.getInstance, which throws
        // otherwise. Initialising here covers the case where it was not set up automatically.
        FirebaseApp.initializeApp(this);
        auth = FirebaseAuth.getInstance();

        signInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
    }

    private void signIn() {
        // The email is trimmed but the password is not, because spaces are part of a password.
        String email = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString();

        // Clears the previous attempt's error before the new checks.
        errorText.setVisibility(View.GONE);
        // Each check returns at once, so only the first empty field is flagged.
        if (TextUtils.isEmpty(email)) {
            emailInput.setError(getString(R.string.error_field_required));
            return;
        }
        if (TextUtils.isEmpty(password)) {
            passwordInput.setError(getString(R.string.error_field_required));
            return;
        }

        progressBar.setVisibility(View.VISIBLE);
        // Prevents overlapping sign-in requests while one is pending.
        signInButton.setEnabled(false);
        auth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        progressBar.setVisibility(View.GONE);
                        // Restored in both outcomes, so a failed attempt can be retried.
                        signInButton.setEnabled(true);
                        if (task.isSuccessful()) {
                            Toast.makeText(Authentication.this, R.string.signed_in, Toast.LENGTH_SHORT).show();
                            startActivity(new Intent(Authentication.this, MainActivity.class));
                            // Finishing removes the sign-in screen from the back stack.
                            finish();
                        } else {
                            // Falls back to the app's own message when the task carries no
                            // exception.
                            String message = task.getException() != null
                                    ? task.getException().getMessage()
                                    : getString(R.string.sign_in_failed);
                            errorText.setText(message);
                            errorText.setVisibility(View.VISIBLE);
                            Toast.makeText(Authentication.this, message, Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }
}
