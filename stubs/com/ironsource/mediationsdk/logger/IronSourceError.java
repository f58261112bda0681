// Stand-in for ironSource's IronSourceError.
package com.ironsource.mediationsdk.logger;

public interface IronSourceError {
}
