/*
 * Lists every Language enum value as a tappable row in a vertical RecyclerView and lets the user
 * pick one. LanguageAdapter binds each value into a LanguageViewHolder, and the holder keeps the
 * bound value so its click handler knows which language was tapped. Tapping the language that
 * Utils.getSupportedSystemLanguage already returns just closes the screen. Tapping any other
 * language saves it in Preferences, sets RESULT_CODE_LANGUAGE_CHANGED and then closes.
 */
package features.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import entities.Language
import entities.Preferences
import tv.resto.R
import utils.Utils

class LanguageActivity : AppCompatActivity() {

    companion object {
        /**
         * Set only when a different language is saved, so the caller can tell a change apart from
         * a plain close, which keeps the default result.
         */
        const val RESULT_CODE_LANGUAGE_CHANGED = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.layout_recycler)

        setTitle(R.string.select_language)

        val recyclerView = findViewById<RecyclerView>(R.id.recycler)
        recyclerView.setHasFixedSize(true)

        val layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager

        recyclerView.adapter = LanguageAdapter()
    }

    private inner class LanguageAdapter : RecyclerView.Adapter<LanguageViewHolder>() {

        /**
         * Row position maps directly to an index in this array, so rows follow enum declaration
         * order.
         */
        private val languages = Language.values()

        override fun getItemCount(): Int {
            return languages.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val itemView = inflater.inflate(R.layout.layout_selectable_text, parent, false)

            return LanguageViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
            holder.language = languages[position]
            // The label is the string resource whose id is entry.key; if the language, entry or
            // key is null, the text is set to null and the row is blank.
            holder.textView.text = holder.language?.entry?.key?.let { getString(it) }
        }
    }

    private inner class LanguageViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {

        /**
         * Reassigned on every bind so a recycled holder reports the language it now shows; while
         * it is null a click does nothing.
         */
        var language: Language? = null
        val textView: TextView = itemView.findViewById(R.id.selectable_text)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            language?.let {
                // Picking the language that already matches finishes without saving anything or
                // setting a result.
                if (Utils.getSupportedSystemLanguage(this@LanguageActivity) == it) {
                    finish()
                } else {
                    Preferences.getInstance().setLanguage(this@LanguageActivity, it)
                    setResult(RESULT_CODE_LANGUAGE_CHANGED)
                    finish()
                }
            }
        }
    }
}
