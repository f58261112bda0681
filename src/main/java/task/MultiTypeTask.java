/*
 * Packs a kind code and two untyped arguments so that one Runnable class can defer many unrelated
 * actions. At run time, the chosen branch casts the arguments to the types it expects, so a
 * mismatched pair fails with ClassCastException only when run executes. Most kinds forward to a
 * single static call. A few kinds carry their logic inline: resetting a loader, running a task
 * under a thread priority and StrictMode policy, completing a task source from a Callable,
 * refreshing a list screen, and processing an RTSP message received by a client. Any kind without
 * its own case, including negatives and values above 28, is delivered as an intent.
 */
package task;

import parser.ParserException;

import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.StrictMode;
import android.view.View;

import com.adcolony.sdk.r2_2;
import com.android.billingclient.api.a0_2;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.banner.a_2;
import com.inmobi.ads.controllers.e_2;
import com.inmobi.media.a1_2;
import com.inmobi.media.a9_2;
import com.inmobi.media.b2_2;
import com.inmobi.media.cb_2;
import com.inmobi.media.d5_2;
import com.inmobi.media.f2_2;
import com.inmobi.media.f9_2;
import com.inmobi.media.gc_2;
import com.inmobi.media.h2_2;
import com.inmobi.media.h6_2;
import com.inmobi.media.h8_2;
import com.inmobi.media.ib_2;
import com.inmobi.media.j9_2;
import com.inmobi.media.k6;
import com.inmobi.media.kb_2;
import com.inmobi.media.kc_2;
import com.inmobi.media.o3_2;
import com.inmobi.media.qd_2;
import com.inmobi.media.s0_2;
import com.inmobi.media.t7_2;
import com.inmobi.media.tc;
import com.inmobi.media.z1;
import com.inmobi.media.z6;
import com.inmobi.media.z7_2;
import com.inmobi.media.z8;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.televizyo.app.R;
import com.unity3d.services.store.core.api.Store;

import util.Assertions;
import util.Util;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;

import completion.TaskCompletionSource;
import concurrent.PriorityThreadFactory;
import errors.SessionException;
import holder.ValueHolder;
import loader.UriLoader;
import receiver.IntentHandler;
import text.Joiner;

import nemosofts.online.live.activity.PostIDActivity;
import nemosofts.online.live.utils.player.CustomPlayerView;

import artwork.ArtworkLoader;

import headers.HeadersBuilder;

import rtsp.ResponseHandler;
import rtsp.RtspClient;
import rtsp.RtspDescribeResponse;
import rtsp.RtspHeaders;
import rtsp.RtspMessageUtil;
import rtsp.RtspRequest;
import rtsp.RtspSessionTiming;
import rtsp.RtspTrackTiming;
import rtsp.SessionDescriptionParser;
import rtsp.UnsupportedTransportException;

import collect.ImmutableList;
import collect.ImmutableListBuilder;
import collect.ImmutableListMultimap;
import collect.RegularImmutableList;

// Runs one of many callbacks on two arguments, chosen by kind.
public final class MultiTypeTask implements Runnable {

	/**
	 * First argument. Its type depends on kind: for example, the controller, a loader, a thread
	 * factory, a Callable, an activity or an RTSP response handler.
	 */
	public final Object param1;
	/**
	 * Second argument, cast by each branch. In kinds 13 and 19 the type that owns the called
	 * method comes from this argument, the reverse of most branches.
	 */
	public final Object param2;
	/**
	 * Selects the branch in run. Values 0 to 28 have cases, and anything else falls to the
	 * default.
	 */
	public final int kind;

	/**
	 * Kind comes first here, whereas the other task classes take kind as their last constructor
	 * argument.
	 */
	public MultiTypeTask(int kind, Object param1, Object param2) {
		this.kind = kind;
		this.param1 = param1;
		this.param2 = param2;
	}

	/**
	 * Suppresses warnings from raw types such as Map, Callable and ImmutableList that are used in
	 * the casts below.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public final void run() {
		switch (kind) {
			// Kinds 0 to 4 all cast param1 to e_2; they differ only in the type of the second
			// argument and in the method called.
			case 0 : e_2.r((e_2)param1, (kc_2)param2)  ; break;
			case 1 : e_2.n((e_2)param1, (AdMetaInfo)param2) ; break;
			case 2 : e_2.q((e_2)param1, (byte[])param2)  ; break;
			case 3 : e_2.v((e_2)param1, (a_2)param2)  ; break;
			case 4 : e_2.j((e_2)param1, (String)param2)  ; break;
			case 5 : {
				UriLoader loader = (UriLoader)param1;
				// The flag is cleared before load receives the Uri, so load sees the loader as not
				// loading.
				loader.loading = false;
				loader.load((Uri)param2);
				break;
			}
			case 6 : {
				PriorityThreadFactory factory = (PriorityThreadFactory)param1;
				// Priority and policy are applied to the current thread before param2 runs, so the
				// wrapped Runnable executes under them. A null policy leaves the thread's existing
				// StrictMode policy in place.
				android.os.Process.setThreadPriority(factory.priority);
				StrictMode.ThreadPolicy policy = factory.threadPolicy;
				if (policy != null) {
					StrictMode.setThreadPolicy(policy);
				}
				((Runnable)param2).run();
				break;
			}
			case 7 : {
				TaskCompletionSource source = (TaskCompletionSource)param2;
				// Any Exception thrown by call, checked or unchecked, is stored on the task
				// instead of propagating. Errors still escape run.
				try {
					Object result = ((Callable)param1).call();
					source.task.setResult(result);
				} catch (Exception e) {
					source.task.setException(e);
				}
				break;
			}
			// Kinds 8 to 25 each forward the pair to one static method. The casts mirror that
			// method's parameters, and they are the only contract a caller must meet.
			case 8 : a1_2.b( (com.inmobi.media.g_2)param1, (String)param2)  ; break;
			case 9 : cb_2.a( (cb_2)param1, (String)param2)  ; break;
			case 10 : gc_2.b( (String)param1, (Map)param2)  ; break;
			case 11 : h2_2.a( (f2_2)param1, (d5_2)param2)  ; break;
			case 12 : h6_2.a( (h6_2)param1, (f9_2)param2)  ; break;
			case 13 : h8_2.a(param1, (h8_2)param2)  ; break;
			case 14 : ib_2.a( (ib_2)param1, (kb_2)param2)  ; break;
			case 15 : j9_2.a( (z8)param1, (a9_2)param2)  ; break;
			case 16 : k6.a( (k6)param1, (b2_2)param2)  ; break;
			case 17 : o3_2.a((android.view.WindowInsets)param1, (android.content.Context)param2)  ; break;
			case 18 : s0_2.a((s0_2)param1, (ApplicationExitInfo)param2)  ; break;
			case 19 : t7_2.a((z1)param1, (t7_2)param2)  ; break;
			case 20 : tc.a((tc)param1, param2)  ; break;
			case 21 : z6.a((z6)param1, (Context)param2)  ; break;
			case 22 : z7_2.a((z7_2)param1, (qd_2)param2)  ; break;
			case 23 : Store.a((Integer)param1, (String)param2)  ; break;
			case 24 : ArtworkLoader.applyArtwork((CustomPlayerView)param1, (Bitmap)param2)  ; break;
			case 25 : InMobiSdk.c((SdkInitializationListener)param1, (String)param2)  ; break;
			case 26 : {
				PostIDActivity activity = (PostIDActivity)param1;
				View view = (View)param2;
				// The empty-state icon is hidden and the progress bar shown before data is
				// requested again.
				view.findViewById(R.id.iv_empty).setVisibility(View.GONE);
				view.findViewById(R.id.pb_empty).setVisibility(View.VISIBLE);
				// pageType must be non-null, since equals is called on it. On the favourite page a
				// logged-out user sees the login prompt instead of a reload; every other page type
				// reloads directly.
				if (activity.pageType.equals(activity.getString(R.string.favourite))) {
					if (activity.spHelper.isLogged()) {
						activity.getData();
					} else {
						activity.loginPrompt.show();
					}
				} else {
					activity.getData();
				}
				break;
			}
			case 27 : {
				// An RTSP message: either a response to a pending request, or a server request answered with 405.
				ImmutableList lines = (ImmutableList)param2;
				ResponseHandler handler = (ResponseHandler)param1;
				RtspClient client = (RtspClient)handler.client;
				RtspClient.logMessage(client, lines);
				// The first line decides the message type: a status line means a response, and
				// anything else is parsed as a request.
				if (RtspMessageUtil.STATUS_LINE_PATTERN.matcher((CharSequence)lines.get(0)).matches()) {
					Matcher matcher = RtspMessageUtil.STATUS_LINE_PATTERN.matcher((CharSequence)lines.get(0));
					Assertions.checkArgument(matcher.matches());
					int statusCode = Integer.parseInt(matcher.group(1));
					// The first empty line splits headers from body. A message with no blank line
					// gives -1 and fails the check, while a value of 1 means a response with no
					// headers.
					int separator = lines.indexOf("");
					Assertions.checkArgument(separator > 0);
					HeadersBuilder builder = new HeadersBuilder(5);
					builder.addAll(lines.subList(1, separator));
					RtspHeaders headers = new RtspHeaders(builder);
					// Body lines after the separator are rejoined with line breaks. For example,
					// for the lines [status, "CSeq: 3", "", "a", "b"] the separator is 2, and the
					// body is a and b joined.
					String body = new Joiner(RtspMessageUtil.LINE_BREAK, 9).join(lines.subList(separator + 1, lines.size()));
					a0_2 response = new a0_2(statusCode, headers, body);
					RtspHeaders responseHeaders = (RtspHeaders)response.d;
					// CSeq links the response to its request. A missing CSeq fails checkNotNull,
					// and a non-numeric one makes parseInt throw; both happen before the try
					// below, so they leave run uncaught.
					String cseq = responseHeaders.get("CSeq");
					Assertions.checkNotNull(cseq);
					int cseqValue = Integer.parseInt(cseq);
					RtspRequest request = RtspClient.getPendingRequests(client).get(cseqValue);
					// A response whose CSeq has no pending request is dropped. A matched request
					// is removed before handling, so a repeat of the same CSeq finds nothing.
					if (request != null) {
						RtspClient.getPendingRequests(client).remove(cseqValue);
						int status = response.c;
						int method = request.method;
						try {
							if (status == 200) {
								// On 200 the request's method code picks the follow-up, and the
								// codes listed first need none. An unknown code throws
								// IllegalStateException, which the catch below does not handle.
								switch (method) {
									case 1:
									case 3:
									case 7:
									case 8:
									case 9:
									case 11:
									case 12:
										break;
									case 2:
										handler.onDescribeResponse(new RtspDescribeResponse(responseHeaders, SessionDescriptionParser.parse((String)response.f)));
										break;
									case 4:
										handler.onOptionsResponse(new HeadersBuilder(RtspMessageUtil.parsePublicHeader(responseHeaders.get("Public"))));
										break;
									case 5:
										handler.onPauseResponse();
										break;
									case 6: {
										// Without a Range header the default timing is used. An
										// RTP-Info header that fails to parse falls back to an
										// empty track list rather than failing the response.
										String range = responseHeaders.get("Range");
										RtspSessionTiming timing = range == null ? RtspSessionTiming.DEFAULT : RtspSessionTiming.parseTiming(range);
										RegularImmutableList trackTimings;
										try {
											String rtpInfo = responseHeaders.get("RTP-Info");
											trackTimings = rtpInfo == null ? ImmutableList.of() : RtspTrackTiming.parseTrackTimingList(RtspClient.getUri(client), rtpInfo);
										} catch (ParserException e) {
											trackTimings = ImmutableList.of();
										}
										handler.onPlayResponse(new ResponseHandler(timing, trackTimings));
										break;
									}
									case 10: {
										String session = responseHeaders.get("Session");
										String transport = responseHeaders.get("Transport");
										// Session and Transport are both required here. A missing
										// one becomes a ParserException, which is caught below and
										// reported as a session error.
										if (session == null || transport == null) {
											throw ParserException.create("Missing mandatory session or transport header", null);
										}
										r2_2 sessionHeader = RtspMessageUtil.parseSessionHeader(session);
										handler.onSetupResponse(new ValueHolder(sessionHeader, 16));
										break;
									}
									default:
										throw new IllegalStateException();
								}
							} else if (status == 401) {
								// A 401 triggers a retry with credentials only when user info
								// exists and no challenge has been seen yet. A later 401, or one
								// received without credentials, is reported as an error.
								if (client.authUserInfo != null && !client.receivedAuthChallenge) {
									ImmutableList challenges = responseHeaders.values("WWW-Authenticate");
									if (challenges.isEmpty()) {
										throw ParserException.create("Missing WWW-Authenticate header in a 401 response.", null);
									}
									// Challenges are parsed in turn until one has scheme 2. If
									// none does, authInfo keeps the last one parsed.
									for (int i = 0; i < challenges.size(); i++) {
										client.authInfo = RtspMessageUtil.parseAuthenticationHeader((String)challenges.get(i));
										if (client.authInfo.scheme == 2) {
											break;
										}
									}
									RtspClient.getMessageSender(client).o();
									// Setting this flag blocks any further 401 from causing
									// another retry.
									client.receivedAuthChallenge = true;
								} else {
									RtspClient.dispatchError(client, new SessionException(RtspMessageUtil.toMethodString(method) + " " + status));
								}
							} else if (status == 461) {
								String message = RtspMessageUtil.toMethodString(method) + " " + status;
								String transport = request.headers.get("Transport");
								Assertions.checkNotNull(transport);
								// A 461 on method 10 whose request Transport lacks TCP becomes
								// UnsupportedTransportException; any other 461 becomes a plain
								// SessionException. The request must have carried a Transport
								// header, or checkNotNull fails.
								RtspClient.dispatchError(client, method == 10 && !transport.contains("TCP") ? new UnsupportedTransportException(message) : new SessionException(message));
							} else if (status == 301 || status == 302) {
								// A redirect resets state to 0 unless state is -1. It then moves
								// the client to the new location, with user info split off into
								// authUserInfo, and resends with the same session id.
								if (client.state != -1) {
									client.state = 0;
								}
								String location = responseHeaders.get("Location");
								if (location == null) {
									client.sessionListener.onSessionError("Redirection without new location.", null);
								} else {
									Uri uri = Uri.parse(location);
									client.uri = RtspMessageUtil.removeUserInfo(uri);
									client.authUserInfo = RtspMessageUtil.parseUserInfo(uri);
									RtspClient.getMessageSender(client).p(RtspClient.getUri(client), client.sessionId);
								}
							} else {
								RtspClient.dispatchError(client, new SessionException(RtspMessageUtil.toMethodString(method) + " " + status));
							}
						} catch (ParserException | IllegalArgumentException e) {
							// Parse failures and illegal arguments raised while handling the
							// status become a session error instead of escaping run.
							RtspClient.dispatchError(client, new SessionException(e));
						}
					}
				} else {
					// Server requests are parsed only to validate them: the method, URI and body
					// results are discarded, and every request gets the same 405 reply.
					Matcher matcher = RtspMessageUtil.REQUEST_LINE_PATTERN.matcher((CharSequence)lines.get(0));
					Assertions.checkArgument(matcher.matches());
					RtspMessageUtil.parseMethod(matcher.group(1));
					Uri.parse(matcher.group(2));
					int separator = lines.indexOf("");
					Assertions.checkArgument(separator > 0);
					HeadersBuilder builder = new HeadersBuilder(5);
					builder.addAll(lines.subList(1, separator));
					RtspHeaders requestHeaders = builder.build();
					new Joiner(RtspMessageUtil.LINE_BREAK, 9).join(lines.subList(separator + 1, lines.size()));
					// The request's CSeq is echoed in the reply and also advances the sender's
					// counter at the end.
					int cseqValue = Integer.parseInt(requestHeaders.get("CSeq"));
					a0_2 sender = client.messageSender;
					RtspClient senderClient = (RtspClient)sender.f;
					a0_2 response = new a0_2(405, new HeadersBuilder(senderClient.userAgent, senderClient.sessionId, cseqValue).build(), "");
					RtspHeaders responseHeaders = (RtspHeaders)response.d;
					Assertions.checkArgument(responseHeaders.get("CSeq") != null);
					ImmutableListBuilder lineBuilder = new ImmutableListBuilder();
					int status = response.c;
					String reason;
					// Reason phrases exist for a fixed set of codes, and a status outside this
					// table throws IllegalArgumentException.
					switch (status) {
						case 200: reason = "OK"; break;
						case 461: reason = "Unsupported Transport"; break;
						case 500: reason = "Internal Server Error"; break;
						case 505: reason = "RTSP Version Not Supported"; break;
						case 301: reason = "Move Permanently"; break;
						case 302: reason = "Move Temporarily"; break;
						case 400: reason = "Bad Request"; break;
						case 401: reason = "Unauthorized"; break;
						case 404: reason = "Not Found"; break;
						case 405: reason = "Method Not Allowed"; break;
						case 454: reason = "Session Not Found"; break;
						case 455: reason = "Method Not Valid In This State"; break;
						case 456: reason = "Header Field Not Valid"; break;
						case 457: reason = "Invalid Range"; break;
						default: throw new IllegalArgumentException();
					}
					// The reply is sent as a status line, one "Name: value" line per header value,
					// a blank line, and then the body. For example: "RTSP/1.0 405 Method Not
					// Allowed", "CSeq: 4", "", "".
					lineBuilder.add(Util.formatInvariant("%s %s %s", "RTSP/1.0", status, reason));
					ImmutableListMultimap headerMap = responseHeaders.asMultimap();
					Iterator iterator = headerMap.keySet().iterator();
					while (iterator.hasNext()) {
						String name = (String)iterator.next();
						ImmutableList values = headerMap.get(name);
						for (int i = 0; i < values.size(); i++) {
							lineBuilder.add(Util.formatInvariant("%s: %s", name, values.get(i)));
						}
					}
					lineBuilder.add("");
					lineBuilder.add((String)response.f);
					RegularImmutableList message = lineBuilder.build();
					RtspClient.logMessage(senderClient, message);
					senderClient.messageChannel.send(message);
					// The sender's counter never moves backwards. With c at 3 and a server CSeq of
					// 7, c becomes 8; with c at 9, it stays 9.
					sender.c = Math.max(sender.c, cseqValue + 1);
				}
				break;
			}
			case 28 : LevelPlayNativeAd.e((LevelPlayNativeAd)param1, (IronSourceError)param2)  ; break;
			// Any kind without a case, negatives included, casts param1 to IntentHandler, so an
			// unexpected kind fails with ClassCastException.
			default : ((IntentHandler)param1).handle((Intent)param2)  ; break;
		}
	}
}
