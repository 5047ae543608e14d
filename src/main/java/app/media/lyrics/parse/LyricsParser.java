/*
 * Converts lyric records and match lists between JSON text and objects, tests titles for marker
 * text, and formats millisecond durations as clock-style strings. All work goes through the single
 * Companion held in INSTANCE, and every JSON key and format string comes from StringTable.decode.
 * parseRecord feeds codeOf and nameOf. parseMatches reads the layout that matchesToJson writes:
 * the match array is stored as a string inside an outer object, so it must be read as a string and
 * parsed again. check hands its arguments to a new MatchChecker.
 */
package app.media.lyrics.parse;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.StringTable;
import app.update.net.Match;
import app.media.lyrics.parse.media.MatchChecker;

public final class LyricsParser 
{
	 public static final Companion INSTANCE;

	 static
	 {
		 // Return values are unused.
		 StringTable.decode("");
		 StringTable.decode("");
		 StringTable.decode("");
		 StringTable.decode("");
		 StringTable.decode("");
		 StringTable.decode("");
		 StringTable.decode("");
		 StringTable.decode("");
		 StringTable.decode("");
		 StringTable.decode("");
		 // INSTANCE is assigned only after the decode calls above have run.
		 INSTANCE = new Companion(null);
	 }

	 public static final class Companion 
	 {
		       public Companion() { }

		       public Companion(DefaultConstructorMarker marker) 
		       {
		              this();
		       }

		       /**
		        * Returns the parsed record's minor field, or -1 when parseRecord fails.
		        */
		       public final int codeOf(String data) 
		       {
		              Record info = this.parseRecord(data);
		              int result;
		              if (info != null)
		              {
		                     result = info.minor;
		              }
		              else 
		              {
		                     result = -1;
		              }
		              return result;
		       }
		 
		       /**
		        * Returns null both when parsing fails and when the record's name is null.
		        */
		       public final String nameOf(String data) 
		       {
		              Record info = this.parseRecord(data);
		              String result;
		              if (info != null) 
		              {
		                     result = info.getName();
		              } 
		              else 
		              {
		                     result = null;
		              }
		              return result;
		       }
		       
		       /**
		        * A null or empty input gives an empty list rather than an error, which is the
		        * inverse of matchesToJson turning a null list into an empty string.
		        */
		       public final MatchList parseMatches(String json) throws JSONException 
		       {
		              if (TextUtils.isEmpty(json)) 
		              {
		                     List res = new ArrayList();
		                     return new MatchList(res);
		              } 
		              else 
		              {
		                     JSONObject infos = new JSONObject(json);
		                     // The array is read with getString and parsed again because
		                     // matchesToJson stores it as a string, not as a nested array.
		                     JSONArray ja = new JSONArray(infos.getString(StringTable.decode("")));
		                     ArrayList match = new ArrayList();
		                     int i = 0;
		                     for (int length = ja.length(); i < length; ++i) 
		                     {
		                            // An element that is not a JSON object throws
		                            // ClassCastException here.
		                            JSONObject e = (JSONObject) ja.get(i);
		                            String title = e.getString(StringTable.decode(""));
		                            String scoreText = e.getString(StringTable.decode(""));
		                            
		                            // Scores are kept as strings in the JSON, and a malformed one
		                            // throws NumberFormatException, which is not covered by the
		                            // declared JSONException.
		                            float score = Float.parseFloat(scoreText);
		 
		                            match.add(new Match(title, score));
		                     }
		 
		                     return new MatchList((List)match);
		              }
		       }
		 
		       /**
		        * Every failure, including null input, a missing key or a wrongly typed value, is
		        * caught and turned into a null result.
		        */
		       public final Record parseRecord(String data) 
		       {
		              Record result;
		              try 
		              {
		                     JSONObject res = new JSONObject(data);
		                     String title = res.getString(StringTable.decode(""));
		                     String popTitle = res.getString(StringTable.decode(""));
		                     long lastTime = res.getLong(StringTable.decode(""));
		                     int ad = res.getInt(StringTable.decode(""));
		                     int rank = res.getInt(StringTable.decode(""));
		                     result = new Record(title, popTitle, lastTime, ad, rank);
		              } 
		              catch (Exception e) 
		              {
		                     result = null;
		              }
		 
		              return result;
		       }
		 
		       // Formats a duration given in milliseconds, rounded up to whole seconds.
		       public final String formatTime(long duration) 
		       {
		              long min = (long) Math.ceil((duration * 1.0F) / 1000);
		              StringBuilder builder = new StringBuilder();
		              long sixty = 60;
		              
		              // For 3,725,000 ms the total is 3725 s, so the seconds part is 5, the
		              // minutes part is 62 % 60 = 2, and the hours are 1.
		              int part = (int) (min % sixty);
		              Object[] args = new Object[]{Integer.valueOf(part)};
		              String text = String.format(StringTable.decode(""), Arrays.copyOf(args, 1));
		              builder.append(text);

		              min /= sixty;
		              part = (int) (min % sixty);
		              if (part != 0) 
		              {
		                    Object[] partArgs = new Object[]{Integer.valueOf(part)};
		                    text = String.format(StringTable.decode(""), Arrays.copyOf(partArgs, 1));
		              } 
		              else 
		              {
		                     // When the minutes part is zero, one of two fixed strings is used,
		                     // and which one depends on whether the total reaches a full hour.
		                     text = StringTable.decode(min > 59 ? "" : "");
		              }
		 
		              builder.insert(0, text);
		              // After this division min holds whole hours with no wrap into days, and the
		              // hours are prefixed with a colon only when they are nonzero.
		              min /= sixty;
		              if (min != 0L) 
		              {
		                     builder.insert(0, min + ":");
		              }
		 
		              return builder.toString();
		       }
		 
		       /**
		        * Parses the text, overwrites one key with an empty string and serialises the
		        * result again. Malformed input throws JSONException.
		        */
		       public final String clearName(String data) throws JSONException
		       {
		              JSONObject res = new JSONObject(data);
		              res.put(StringTable.decode(""), "");
		              return res.toString();
		       }
		 
		       /**
		        * Writes the five values in the same order as the fields that parseRecord reads.
		        */
		       public final String recordToJson(String title, String popTitle, long lastTime, int ad, int rank) throws JSONException
		       {
		              JSONObject res = new JSONObject();
		              res.put(StringTable.decode(""), title);
		              res.put(StringTable.decode(""), popTitle);
		              res.put(StringTable.decode(""), lastTime);
		              res.put(StringTable.decode(""), ad);
		              res.put(StringTable.decode(""), rank);
		              return res.toString();
		       }
		 
		       public final String matchesToJson(List<Match> matches) throws JSONException 
		       {
		              // A null list gives an empty string, while an empty list still gives an
		              // object holding an empty array string.
		              if(matches == null) { return ""; }
		              JSONObject res = new JSONObject();
		              JSONArray array = new JSONArray();
		              
		              for (Match match : matches) 
		              {
		                     String title = match.getText();
		                     float score = match.getScore();
		                     JSONObject js = new JSONObject();
		                     js.put(StringTable.decode(""), title);
		                     // The score is written as text so that parseMatches can read it back
		                     // with Float.parseFloat.
		                     js.put(StringTable.decode(""), String.valueOf(score));
		                     array.put(js);
		              }
		 
		              String arrayText = array.toString();
		              res.put(StringTable.decode(""), arrayText);
		              return res.toString();
		       }
		 
		       public final boolean check( Context context, String replaceName,  List<? extends Match> matches,  String artist,  String title) 
		       {
		              MatchChecker checker = new MatchChecker();
		              
		              return checker.check(context, replaceName, matches, artist, title);
		       }
		       
		       /**
		        * Returns true if title contains either of two marker strings, ignoring case, or if
		        * popTitle contains a third marker. Null or empty inputs count as not matching.
		        */
		       public final boolean matchesEither(String title, String popTitle) {
		              boolean notEmpty = TextUtils.isEmpty(title) ^ true;
		              boolean isTitleAd = false;
		              if (notEmpty) {
		                     String lowerTitle = title.toLowerCase();
		                     String firstMarker = StringTable.decode("").toLowerCase();
		                     if (StringsKt.contains(lowerTitle, firstMarker, false)) {
		                            isTitleAd = true;
		                     } else {
		                            String lowerTitleAgain = title.toLowerCase();
		                            String secondMarker = StringTable.decode("").toLowerCase();
		                            isTitleAd = StringsKt.contains(lowerTitleAgain, secondMarker, false);
		                     }
		              }
		 
		              notEmpty = TextUtils.isEmpty(popTitle) ^ true;
		              boolean isPopTitleAd = false;
		              if (notEmpty) {
		                     String lowerPopTitle = popTitle.toLowerCase();
		                     isPopTitleAd = StringsKt.contains(lowerPopTitle, StringTable.decode(""), false);
		              }
		 
		              return !isTitleAd && !isPopTitleAd ? false : true;
		       }
	 }
}
