/*
 * Renders the sign-in form and hands the credentials to the controller. The email and password
 * live in saveable local state, so they outlive configuration changes, while the error text and
 * the in-flight flag come from the AppUiState published by IwaraAppController. Pressing sign in
 * calls controller.login with the trimmed email and the password exactly as typed, and the button
 * is disabled while a login is in flight, so it can't send a second request at the same time. A
 * text button opens the site's registration page in whatever app handles web links.
 */
package dormevo.iwara

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import dormevo.iwara.app.IwaraAppController
import dormevo.iwara.model.AppUiState

/**
 * Opened with ACTION_VIEW, so the registration page shows outside this app.
 */
private const val REGISTER_URL = "https://www.iwara.tv/register"

@Composable
fun LoginScreen(state: AppUiState, controller: IwaraAppController) {
    // rememberSaveable keeps the typed values when the activity is recreated; both fields start
    // empty.
    var email by rememberSaveable { mutableStateOf("") }
    var password by rememberSaveable { mutableStateOf("") }
    val context = LocalContext.current
    // Resolved here because stringResource is composable and can't be called inside the semantics
    // lambda below.
    val registerDescription = stringResource(R.string.action_register_open_web)
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.login_title), style = MaterialTheme.typography.headlineMedium)
        Text(stringResource(R.string.login_subtitle), style = MaterialTheme.typography.bodyMedium)
        OutlinedTextField(
            value = email,
            onValueChange = { email = it },
            label = { Text(stringResource(R.string.label_email)) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = password,
            onValueChange = { password = it },
            label = { Text(stringResource(R.string.label_password)) },
            singleLine = true,
            visualTransformation = PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
            modifier = Modifier.fillMaxWidth(),
        )
        // Shown only while the controller reports an error; null hides the line.
        state.loginError?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Only the email is trimmed, which drops stray spaces around it; the password is sent
        // untouched because spaces can be part of it. The label switches to the signing-in text
        // for as long as the button is disabled.
        Button(
            onClick = { controller.login(email.trim(), password) },
            enabled = !state.loginInFlight,
            modifier = Modifier.fillMaxWidth(),
        ) { Text(stringResource(if (state.loginInFlight) R.string.action_signing_in else R.string.action_sign_in)) }
        TextButton(
            onClick = {
                runCatching {
                    // FLAG_ACTIVITY_NEW_TASK lets the start work from any context, and runCatching
                    // swallows any failure, such as ActivityNotFoundException when no app can open
                    // the link, so the tap then does nothing.
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(REGISTER_URL)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            },
            modifier = Modifier.semantics { contentDescription = registerDescription },
        ) { Text(stringResource(R.string.action_register)) }
    }
}
