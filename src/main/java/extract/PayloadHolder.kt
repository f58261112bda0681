package extract

import sources.SourceData

// The body a request will send.
class PayloadHolder(@JvmField val data: SourceData)
