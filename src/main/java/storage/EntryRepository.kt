/*
 * Gives access to stored entries through one EntryDao.
 */
package storage

import db.EntryDao

class EntryRepository(@JvmField val dao: EntryDao)
