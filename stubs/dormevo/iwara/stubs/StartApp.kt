// The start command (README): starts the stand-in site server with its seed data (or the file given
// by -Diwara.stub.seed), points the app at it and launches MainActivity under Robolectric, the app's
// Android host here; prints what the first screen shows and saves a screenshot to target/start-screen.png.
package dormevo.iwara.stubs

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import dormevo.iwara.MainActivity
import dormevo.iwara.model.IwaraSite
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val server = StubSiteServer().start()
        val context = ApplicationProvider.getApplicationContext<Context>()
        context.getSharedPreferences("iwara_settings", Context.MODE_PRIVATE).edit()
            .putString(IwaraSite.Tv.settingsKey, server.baseUrl(IwaraSite.Tv))
            .putString(IwaraSite.Ai.settingsKey, server.baseUrl(IwaraSite.Ai))
            .commit()
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            compose.waitForIdle()
            Thread.sleep(1000)
            compose.waitForIdle()
            println(compose.onRoot().printToString(maxDepth = Int.MAX_VALUE))
            val file = File("target/start-screen.png")
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            println("screenshot: ${file.absolutePath}")
        }
        server.stop()
    }
}
