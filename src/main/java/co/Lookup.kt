/*
 * Declares two empty marker interfaces, LookupTracker and LookupLocation.
 */
package co

interface LookupTracker

interface LookupLocation
