/*
 * Wraps a list of Match objects so that two instances compare by their list contents. The list
 * reference is stored as given and returned unchanged by getMatches. equals, hashCode and toString
 * all derive from that one field.
 */
package app.media.lyrics.parse;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.core.StringTable;
import app.update.net.Match;

public final class MatchList 
{
       public final List<Match> matches;
 
       public final List<Match> getMatches() 
       {
              return this.matches;
       }
 
       
       public MatchList(List<Match> matches) 
       {
              super();
              this.matches = matches;
       }
       
        @Override
        public boolean equals(Object other)
        {
               // Identity returns true at once. Otherwise the other object must be a MatchList
               // whose list compares equal, with a null-safe comparison.
               if (this != other) 
               {
                      if (other instanceof MatchList) 
                      {
                             MatchList that = (MatchList)other;
                             if (Intrinsics.areEqual(this.matches, that.matches)) 
                             {
                                    return true;
                             }
                      }
 
                      return false;
               } 
               else 
               {
                      return true;
               }
        }
 
        @Override
        public int hashCode() 
        {
               // A null list hashes to 0, which stays consistent with equals treating two null
               // lists as equal.
               return this.matches != null ? this.matches.hashCode() : 0;
        }
 
        @Override
        public String toString() 
        {
               // The list's own toString output is placed between two decoded strings.
               return StringTable.decode("") + this.matches + StringTable.decode("");
        }
}
