/*
 * Shows a scrolling log while an AppListLoader runs, receiving its progress through the
 * AppListListener callbacks. Errors are appended as rows, each added app's title replaces the
 * header text, and finishing clears the rows. The close button ends the screen with RESULT_OK.
 */
package com.gardatix.memory.booster.cpu.saver.ui.log.uplifted

import android.app.Activity
import android.graphics.Typeface
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import app.applist.AppListListener
import app.applist.AppListLoader
import app.log.LogAdapter
import com.karumi.dexter.R
import com.gardatix.memory.booster.cpu.saver.ui.log.MovieScreenCustomListView

class LogActivity : Activity() , AppListListener{

    lateinit var presenter: AppListLoader
    lateinit var listAdapter:LogAdapter

    lateinit var listTitle: TextView

    override fun onError(text:String) {
        listAdapter.add(text)
    }

    override fun onAppAdded(title:String) {
        listTitle.text = title
    }

    override fun onFinish() {
        listAdapter.clear()
    }

    override fun setupCloseButton() {
        val buttonClose = findViewById<Button>(R.id.button)
        buttonClose.setOnClickListener {
            setResult(android.app.Activity.RESULT_OK)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.listview_activity)
        // keep screen on, prevent auto lock after certain idle time interval
        window.addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The loader gets this activity as both its context and its listener, along with the
        // launching intent.
        presenter=AppListLoader(this,this,intent)
        val listView: MovieScreenCustomListView = findViewById(R.id.lv)
        listAdapter = LogAdapter(this, R.layout.listview_error_row, ArrayList())
        listTitle = findViewById(R.id.title)
        val font = Typeface.createFromAsset(assets, "windows_command_prompt.ttf")
        listTitle.typeface = font
        listView.adapter = listAdapter
        listView.isClickable = false
        // Started only after the adapter and title view are assigned, because the callbacks use
        // these lateinit fields and would throw if called earlier.
        presenter.initial()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Passes the end of the lifecycle on to the loader after the activity's own teardown.
        presenter.onDestroy()
    }

}
