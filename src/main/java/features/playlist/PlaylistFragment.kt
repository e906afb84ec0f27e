/*
 * Plays the current playlist as pages of a ViewPager2 that the user cannot swipe, moving to the
 * next page on a timer. The presenter supplies the filtered playlist and the page transformer.
 * setUpPlaylist loads them into the adapter and installs a page callback that tells page fragments
 * when they become visible or gone. For entries played by scheduling, a handler runnable waits the
 * entry's duration, moves one page on and re-arms itself. While the fragment is started, the
 * activity keeps the scheduler service bound with this fragment's listener, whose update callback
 * reloads the playlist and rebuilds the pager.
 */
package features.playlist

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import base.BasePlaylistFragment

import entities.Preferences
import entities.mapping.PlayRule
import entities.mapping.Playlist
import entities.mapping.PlaylistEntry

import tv.resto.databinding.FragmentPlaylistBinding

import utils.OnPLEUpdateListener

class PlaylistFragment : Fragment() {

    private lateinit var binding: FragmentPlaylistBinding
    /**
     * Starts at 0, so the first onPageSelected at position 0 sends no onBecomeGone.
     */
    private var lastSelectedPosition: Int = 0
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    lateinit var presenter: PlayListPresenter
    var playlist: Playlist? = null
    private val viewPagerAdapter: ListingsTypesAdapter by lazy { ListingsTypesAdapter(this) }
    private var activity: PlaylistActivity? = null
    val handler = Handler()
    /**
     * Re-arms itself through loadNextContentAfter after each move, so a single pending post drives
     * the whole playback. Removing it from the handler stops the chain.
     */
    private var nextPLEScheduler: Runnable? = Runnable {
        val currentItemIndex = binding.contentVp.currentItem
        movePagerToPosition(currentItemIndex + 1)
        loadNextContentAfter()
    }
    private val onPLEUpdateListener: OnPLEUpdateListener = object : OnPLEUpdateListener {
        override fun onPLEStart() {
            Log.d("UPDATE_PLE", "start new PLE")
        }

        override fun onPLEEnd() {
            Log.d("UPDATE_PLE", "stop new PLE")
        }

        // The handler belongs to the thread that built the fragment, so posting runs the reload
        // and pager rebuild there, where the views may be touched.
        override fun onPLEUpdate() {
            handler.post {
                playlist = presenter.getFilteredCurrentPlaylist(requireContext())
                setUpPlaylist()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity = getActivity() as PlaylistActivity?
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentPlaylistBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter = PlayListPresenter()
        playlist = presenter.getFilteredCurrentPlaylist(requireContext())
        setUpPlaylist()
        prepareBrandLogo()
    }

    override fun onStart() {
        super.onStart()
        // Bound while the screen is started; onStop unbinds it.
        activity?.startScheduler(onPLEUpdateListener)
    }

    private fun prepareBrandLogo() {
        val isBrandLogoNeeded = Preferences.getInstance().showLogoOverPlaylist(requireContext())
        binding.appLogo.visibility = if (isBrandLogoNeeded) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Arms the timer for the current entry before resuming its player. onPause removes the
        // timer so a paused screen does not advance.
        loadNextContentAfter()
        resumePlaying()
    }

    override fun onPause() {
        super.onPause()
        pausePlaying()
    }

    override fun onStop() {
        super.onStop()
        activity?.stopScheduler()
    }

    fun setUpPlaylist() {
        playlist?.apply {

            viewPagerAdapter.setItems(getOrderedPlaylist())

            // Pages change only through the timer, not through swipes.
            binding.contentVp.isUserInputEnabled = false
            binding.contentVp.adapter = viewPagerAdapter
            // Keeps up to 10 pages on each side of the current one alive.
            binding.contentVp.offscreenPageLimit = 10
            binding.contentVp.setPageTransformer(
                presenter.getPageTransformer(
                    animationId
                )
            )
            // setUpPlaylist runs again on every PLE update, so the callback of the last run is
            // removed before another is registered.
            pageChangeCallback?.let { binding.contentVp.unregisterOnPageChangeCallback(it) }
            binding.contentVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)

                        // Tell the previously shown fragment it is gone and the current one it is visible.
                        val currentFragment = getCurrentFragment()
                        // Skips the gone call when the same position is selected again, for
                        // example when a rebuild reselects page 0.
                        if (lastSelectedPosition != -1 && lastSelectedPosition != position) {
                            (viewPagerAdapter.createFragment(lastSelectedPosition) as BasePlaylistFragment).onBecomeGone()
                        }
                        currentFragment.onBecomeVisible()

                        lastSelectedPosition = position
                    }
                }.also { pageChangeCallback = it })

        }
    }

    /**
     * Asks the adapter's createFragment for the pager's current position and casts the result, so
     * a page that is not a BasePlaylistFragment throws ClassCastException.
     */
    private fun getCurrentFragment(): BasePlaylistFragment {
        return viewPagerAdapter.createFragment(binding.contentVp.currentItem) as BasePlaylistFragment
    }


    private fun loadNextContentAfter() {
        // Indexes the ordered list with the adapter's getRealCurrentIndex. If that index is out of
        // range, getOrNull yields null and no timer is set.
        val currentEntry: PlaylistEntry? = playlist?.getOrderedPlaylist()?.getOrNull(viewPagerAdapter.getRealCurrentIndex(binding.contentVp))
        currentEntry?.let { loadNextContentAfter(it) }


    }

    private fun loadNextContentAfter(currentEntry: PlaylistEntry) {
        // The flag is true when the playlist or its entries are null or empty, and in that case no
        // timer is set.
        val playlistValid = playlist?.playListEntries?.isNullOrEmpty() ?: true
        if(playlist == null || nextPLEScheduler == null || playlistValid) return
        // Removing first keeps at most one advance pending, even when onResume and the runnable
        // both reach this.
        handler.removeCallbacks(nextPLEScheduler!!)
        when (currentEntry.playRule) {
            // The duration is converted from seconds to milliseconds: 15 gives a 15000 ms delay,
            // and a null duration gives 0, so the pager advances at once. Other play rules get no
            // timer, so the page stays until something else moves it.
            PlayRule.BY_SCHEDULING -> handler.postDelayed(
                nextPLEScheduler!!,
                ((currentEntry.duration ?: 0) * 1000).toLong()
            )
            else -> {}
        }
    }


    private fun resumePlaying() {
        getCurrentFragment().onPlayerResumed()
    }

    private fun pausePlaying() {
        nextPLEScheduler?.let { handler.removeCallbacks(it) }
        getCurrentFragment().onPlayerPaused()
    }

    /**
     * Steps one page at a time with smooth scrolling until currentItem equals the target, so every
     * intermediate page is selected too. For example, moving from 3 to 4 is one forward step, and
     * moving from 5 to 2 is three steps backward.
     */
    private fun movePagerToPosition(nextPosition: Int) {
        val direction = if (binding.contentVp.currentItem > nextPosition) -1 else 1
        while (binding.contentVp.currentItem != nextPosition) {

            binding.contentVp.setCurrentItem(binding.contentVp.currentItem + direction, true)
        }
    }

}
