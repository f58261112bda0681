/*
 * Adapts many callback interfaces onto one object: each callback casts `target` to the type it
 * expects and forwards the event there, and `kind` picks the branch in onCreditResult and
 * onComplete. Content committed by an input method is wrapped as a clip payload and offered to the
 * target view. Triggered in-app messages are shown with callbacks built from the controller's
 * factory, and reward results spend a credit and open the chosen item. Task completions finish an
 * intent, set a task result or cancel a future, and then() turns a registration Bundle into a
 * string or an IOException. A target that does not match the callback used fails with
 * ClassCastException at the first cast.
 */
package app.notify.dispatch

import android.content.ClipData
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputConnection
import android.widget.Toast

import androidx.appcompat.widget.x_2

import app.holder.RewardCallback
import app.holder.RewardListener

import ads.FragmentRewardListener

import cast.CastHelper

import com.adcolony.sdk.k3_2
import com.google.android.gms.cast.framework.CastState
import com.google.android.gms.cast.framework.CastStateListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.inappmessaging.FirebaseInAppMessagingRegistrar
import com.televizyo.app.R

import components.ComponentCreator

import config.AppConfig

import content.ContentCommitListener

import displaycallbacks.MessageCallbacks

import errors.ErrorCollector

import events.EventConsumer

import fragment.CategoryListFragment
import fragment.M3uPlaylistsFragment
import fragment.PcPlaylistsFragment
import fragment.PlaylistsFragment

import home.HomeAdapter

import imecompat.ImeContentImpl

import imeinput.ImeContent

import java.io.IOException
import java.util.concurrent.ScheduledFuture

import listeners.CreditResultListener
import listeners.ItemClickListener

import messagemodel.TriggeredMessage

import messages.InAppController

import modern.PlatformContentBuilder

import nemosofts.online.live.activity.PostIDActivity
import nemosofts.online.live.activity.VideoDetailsActivity

import push.IntentCompletion
import push.TaskHolder

import receive.CompatContentBuilder
import receive.ContentBuilder
import receive.ViewContent

import reward.FragmentRewardCallback

/**
 * One instance serves one role, so `target` must be of the type its callbacks cast to, and `kind`
 * must be one of the values onCreditResult or onComplete branch on when those callbacks are used.
 */
class CallbackDispatcher(val target: Any?, val kind: Int) :
    ItemClickListener, CreditResultListener, ContentCommitListener, CastStateListener,
    Continuation<Any?, Any?>, OnCompleteListener<Any?>,
    EventConsumer, ComponentCreator {

    /**
     * Returns true when the target view consumes the whole payload, and false when the permission
     * request fails or part of the content is handed back unconsumed.
     */
    override fun commitContent(v: ImeContent, flags: Int, extras: Bundle?): Boolean {
        // On API 25+ with the URI grant flag set, permission must be granted before the URI is read.
        // Otherwise the extras pass through unchanged.
        val opts =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && flags and InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION != 0) {
                try {
                    (v.impl as ImeContentImpl).requestPermission()
                } catch (e: Exception) {
                    Log.w(
                        "InputConnectionCompat",
                        "Can't insert content from IME; requestPermission() failed",
                        e
                    )
                    return false
                }
                // Null extras become an empty Bundle, and non-null extras are copied, so the
                // caller's Bundle is not changed when the input content info is added under the
                // androidx key for receivers to read.
                extras.let {
                    (if (it == null) {
                        Bundle()
                    } else {
                        Bundle(it)
                    }).also { b ->
                        val info = v.impl as ImeContentImpl
                        b.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info.getInfo() as Parcelable)
                    }
                }
            } else {
                // Without the grant flag, or below API 25, opts may be null, and setExtras then
                // gets null.
                extras
            }

        val r = v.impl as ImeContentImpl
        // The clip holds a single item built from the content URI and is labelled with the
        // content's description.
        val data = ClipData(r.getDescription(), ClipData.Item(r.getContentUri()))
        val c: ContentBuilder
        // API 31+ takes the source in the constructor. The compat builder needs clip and source
        // set as fields, and both paths use the input method as source.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            c = PlatformContentBuilder(data, ContentInfo.SOURCE_INPUT_METHOD)
        } else {
            val compat = CompatContentBuilder()
            c = compat
            compat.clip = data
            compat.source = ContentInfo.SOURCE_INPUT_METHOD
        }
        c.setLinkUri(r.getLinkUri())
        c.setExtras(opts)
        // performReceiveContent returns whatever part of the payload was not consumed, so null
        // means everything was accepted.
        return ViewContent.performReceiveContent(target as View, c.build()) == null
    }

    /**
     * If the controller has no display attached, the message is dropped with no callback.
     * Otherwise the callbacks object is built from the factory's shared parts plus this message
     * and its campaign id, so impressions and dismissals are tied to that campaign.
     */
    override fun accept(value: Any?) {
        val inAppMessage = value as TriggeredMessage
        val controller = target as InAppController
        val display = controller.display
        if (display != null) {
            val message = inAppMessage.message
            val callbacksFactory = controller.callbacksFactory
            val rateLimit = callbacksFactory.rateLimit
            val metricsLogger = callbacksFactory.metricsLogger
            val campaignId1 = inAppMessage.campaignId
            val impressionStore = callbacksFactory.impressionStore
            val clock = callbacksFactory.clock
            val schedulers = callbacksFactory.schedulers
            val rateLimiter = callbacksFactory.rateLimiter
            val fiamDismissListener1 = callbacksFactory.dismissListener
            display.displayMessage(message, MessageCallbacks(
                impressionStore, clock, schedulers, rateLimiter, fiamDismissListener1, rateLimit, metricsLogger,
                message, campaignId1
            ))
        }
    }

    /**
     * Matches the label against localized resource strings, so `item` must equal the current
     * locale's text exactly, and a label matching none of the three does nothing. For example, the
     * categories label with position 2 opens PostIDActivity with the id and name of categories[2]
     * in the selected section. An out-of-range position throws IndexOutOfBoundsException.
     */
    override fun openSelectedItem(position: Int, item: String) {
        val adapter = target as HomeAdapter
        val context = adapter.context
        when {
            // 0) Live Selected
            item == context.getString(R.string.live) -> {
                val i = Intent(context, VideoDetailsActivity::class.java)
                i.putExtra(
                    "post_id",
                    adapter.sections[adapter.selectedSection].liveItems[position].id
                )
                context.startActivity(i)
            }
            // 1) Categories Selected
            item == context.getString(R.string.categories) -> {
                val intent = Intent(context, PostIDActivity::class.java)
                intent.putExtra("page_type", context.getString(R.string.categories))
                intent.putExtra(
                    "id",
                    adapter.sections[adapter.selectedSection].categories[position].id
                )
                intent.putExtra(
                    "name",
                    adapter.sections[adapter.selectedSection].categories[position].name
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
            // 2) Live Event Selected
            item == context.getString(R.string.live_event) -> {
                val i = Intent(context, VideoDetailsActivity::class.java)
                i.putExtra(
                    "post_id",
                    adapter.sections[adapter.selectedSection].liveEvents[position].id
                )
                context.startActivity(i)
            }
        }
    }

    /**
     * Routes task failures through addError, so they are recorded and reported the same way as
     * errors added directly.
     */
    override fun onFailure(exception: Exception) {
        addError(exception)
    }

    /**
     * The exception is appended to the collector's list before the parent is told, so the parent's
     * onError can already see it in that list.
     */
    override fun addError(exception: Exception) {
        (target as ErrorCollector).errors as ArrayList<Any?>
        (target.errors as ArrayList<Any?>).add(exception)
        target.parent.onError(exception)
    }

    /**
     * When displayOpen is true, the branch spends AppConfig.creditCost, saves the credits, opens
     * the item and toasts the total read after the spend. When it is false, only a "Display
     * Failed" toast is shown and nothing is spent or opened.
     */
    override fun onCreditResult(position: Int, displayOpen: Boolean) {
        when (kind) {
            1 -> {
                val homeAdapter = (target as RewardCallback).adapter

                if (displayOpen) {
                    // Spending comes before saving, so the stored credits already include the
                    // deduction when the item opens.
                    homeAdapter.credits.spendCredit(AppConfig.creditCost)
                    val credits = homeAdapter.credits
                    credits.saveCredit()
                    val context = homeAdapter.context
                    val string = context.getString(R.string.live)
                    // Re-sends the click to the adapter's listener with the live label, so the
                    // position is treated as a live item.
                    homeAdapter.listener.onItemClick(position, string)
                    Toast.makeText(
                        context,
                        "Your Total Credit (${credits.getTotalCredit()})",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        homeAdapter.context,
                        "Display Failed",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Same steps as kind 1, but the adapter comes from a RewardListener target instead of
            // a RewardCallback target.
            2 -> {
                val homeAdapter = (target as RewardListener).adapter

                if (displayOpen) {
                    homeAdapter.credits.spendCredit(AppConfig.creditCost)
                    val credits = homeAdapter.credits
                    credits.saveCredit()
                    val context = homeAdapter.context
                    val string = context.getString(R.string.live)
                    homeAdapter.listener.onItemClick(position, string)
                    Toast.makeText(
                        context,
                        "Your Total Credit (${credits.getTotalCredit()})",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        homeAdapter.context,
                        "Display Failed",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            // Kinds 14 and 16 expect a FragmentRewardCallback target, and kind 15 and every
            // unlisted kind expect a FragmentRewardListener. Each branch also casts the held
            // fragment to one concrete fragment class.
            14 -> {
                val fusesBridge = (target as FragmentRewardCallback).fragment as CategoryListFragment

                if (displayOpen) {
                    fusesBridge.credits.spendCredit(AppConfig.creditCost)
                    fusesBridge.credits.saveCredit()

                    fusesBridge.openItem(position)
                    // requireActivity throws IllegalStateException if the fragment is no longer
                    // attached when the result arrives.
                    Toast.makeText(
                        fusesBridge.requireActivity(),
                        "Your Total Credit (${fusesBridge.credits.getTotalCredit()})",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        fusesBridge.requireActivity(),
                        "Display Failed",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            15 -> {
                val repo = (target as FragmentRewardListener).fragment as M3uPlaylistsFragment

                if (displayOpen) {
                    repo.credits.spendCredit(AppConfig.creditCost)
                    repo.credits.saveCredit()

                    repo.openItem(position)
                    Toast.makeText(
                        repo.requireActivity(),
                        "Your Total Credit (${repo.credits.getTotalCredit()})",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        repo.requireActivity(),
                        "Display Failed",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            16 -> {
                val fusesBridge = (target as FragmentRewardCallback).fragment as PcPlaylistsFragment

                if (displayOpen) {
                    fusesBridge.credits.spendCredit(AppConfig.creditCost)
                    fusesBridge.credits.saveCredit()

                    fusesBridge.openItem(position)
                    Toast.makeText(
                        fusesBridge.requireActivity(),
                        "Your Total Credit (${fusesBridge.credits.getTotalCredit()})",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        fusesBridge.requireActivity(),
                        "Display Failed",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            else -> {
                // Every kind not matched above, including 0 and 3 through 13, ends here and needs
                // a PlaylistsFragment inside a FragmentRewardListener.
                val repo = (target as FragmentRewardListener).fragment as PlaylistsFragment

                if (displayOpen) {
                    repo.credits.spendCredit(AppConfig.creditCost)
                    repo.credits.saveCredit()
                    repo.openItem(position)
                    Toast.makeText(
                        repo.requireActivity(),
                        "Your Total Credit (${repo.credits.getTotalCredit()})",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(
                        repo.requireActivity(),
                        "Display Failed",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Hands component creation to the registrar's static method, passing the target registrar and
     * the container through unchanged.
     */
    override fun create(container: k3_2): Any? {
        return FirebaseInAppMessagingRegistrar.a(target as FirebaseInAppMessagingRegistrar, container)
    }

    /**
     * Any state other than NO_DEVICES_AVAILABLE shows the introductory overlay, and a null overlay
     * shows nothing.
     */
    override fun onCastStateChanged(newState: Int) {
        val castHelper = target as CastHelper
        if (newState != CastState.NO_DEVICES_AVAILABLE) {
            castHelper.introductoryOverlay?.show()
        } else {
            castHelper.javaClass
        }
    }

    /**
     * The task's own result and success are ignored, and only `kind` decides the action. Kind 8
     * completes the held intent, and kind 9 completes the holder's source with null; trySetResult
     * returns false rather than throwing if the source is already complete. Any other kind cancels
     * the future without interrupting a running task.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            8 -> {
                IntentCompletion.complete(target as Intent)
            }
            9 -> {
                (target as TaskHolder).source.trySetResult(null)
            }
            else -> {
                (target as ScheduledFuture<*>).cancel(false)
            }
        }
    }

    /**
     * Reads the response keys in order: registration_id, then unregistered, then error. A Bundle
     * with registration_id returns that value, and one with only error "X" throws
     * IOException("X"). A Bundle with none of the three keys is logged and then throws
     * SERVICE_NOT_AVAILABLE.
     */
    override fun then(task: Task<Any?>): Any? {
        target as x_2
        var str: String? = null
        // getResult with IOException::class.java rethrows an IOException failure of the task as
        // is, and wraps other failures in RuntimeExecutionException.
        val result = task.getResult(IOException::class.java) as Bundle?
        if (result != null) {
            str = result.getString("registration_id")
            if (str == null) {
                str = result.getString("unregistered")
                if (str == null) {
                    val error = result.getString("error")
                    if ("RST" == error) {
                        // InstanceID was reset
                        throw IOException("INSTANCE_ID_RESET")
                    }
                    if (error == null) {
                        Log.w(
                            "FirebaseMessaging",
                            "Unexpected response: $result",
                            Throwable()
                        )
                        throw IOException("SERVICE_NOT_AVAILABLE")
                    }
                    throw IOException(error)
                }
            }
            return str
        }
        // A null result Bundle is treated like an unavailable service.
        throw IOException("SERVICE_NOT_AVAILABLE")
    }

}
