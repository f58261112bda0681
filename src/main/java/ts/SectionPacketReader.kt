package ts

// The section reader of one PID in the parser's table.
class SectionPacketReader(@JvmField val reader: SectionReader)
